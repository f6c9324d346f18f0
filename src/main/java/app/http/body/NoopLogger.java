package app.http.body;

/**
 * The call factory that makes no call: a response handed to it is not followed by another request.
 */
public final class NoopLogger implements CallFactory {

    @Override
    public okhttp3.Call newCall(okhttp3.Request request, okhttp3.Response httpResponse) {
        return null;
    }
}
