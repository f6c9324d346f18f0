/*
 * Declares the contract of a client plugin: an attribute key, installation from a configuration
 * function, and interception against an HttpClient.
 */
package torvarex;

import kotlin.jvm.functions.Function1;

public interface ClientPlugin {
    void intercept(Object obj, io.ktor.client.HttpClient scope);

    io.ktor.util.AttributeKey getKey();

    Object install(Function1 configure);
}
