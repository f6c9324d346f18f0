/*
 * Holds the set of HTTP methods GET and HEAD, and classifies status codes by their numeric value.
 */
package torvarex;

import java.util.Set;

public abstract class ProtocolTypes {
    public static final Set supportedTypes;

    static {
        io.ktor.http.HttpMethod firstMethod = io.ktor.http.HttpMethod.Companion.getGet();
        supportedTypes = kotlin.collections.ArraysKt.toSet(new io.ktor.http.HttpMethod[]{io.ktor.http.HttpMethod.Companion.getGet(), io.ktor.http.HttpMethod.Companion.getHead()});
    }

    /**
     * Matches only the five redirect statuses 301, 302, 303, 307 and 308, so other 3xx codes such
     * as 304 return false.
     */
    public static final boolean isRetryable(io.ktor.http.HttpStatusCode statusCode) {
        int code = statusCode.getValue();
        return code == io.ktor.http.HttpStatusCode.Companion.getMovedPermanently().getValue() || code == io.ktor.http.HttpStatusCode.Companion.getFound().getValue() || code == io.ktor.http.HttpStatusCode.Companion.getTemporaryRedirect().getValue() || code == io.ktor.http.HttpStatusCode.Companion.getPermanentRedirect().getValue() || code == io.ktor.http.HttpStatusCode.Companion.getSeeOther().getValue();
    }
}
