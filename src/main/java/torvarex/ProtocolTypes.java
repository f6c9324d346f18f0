package torvarex;

import java.util.Set;

public abstract class ProtocolTypes {
    public static final Set supportedTypes;

    static {
        http.HttpMethod firstMethod = http.HttpMethod.GET;
        // Only GET and HEAD are in this set.
        supportedTypes = kotlin.collections.ArraysKt.toSet(new http.HttpMethod[]{http.HttpMethod.GET, http.HttpMethod.HEAD});
    }

    /**
     * True only for 301, 302, 303, 307 and 308, compared by numeric code.
     */
    public static final boolean isRetryable(http.HttpStatusCode statusCode) {
        int code = statusCode.value;
        return code == http.HttpStatusCode.MOVED_PERMANENTLY.value || code == http.HttpStatusCode.FOUND.value || code == http.HttpStatusCode.TEMPORARY_REDIRECT.value || code == http.HttpStatusCode.PERMANENT_REDIRECT.value || code == http.HttpStatusCode.SEE_OTHER.value;
    }
}
