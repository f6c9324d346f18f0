/*
 * Builds okhttp3 Calls from a request and response, and holds a shared NoopLogger.
 */
package app.http.body;

public interface CallFactory {
    public static final NoopLogger NOOP = new NoopLogger();

    okhttp3.Call newCall(okhttp3.Request request, okhttp3.Response httpResponse);
}
