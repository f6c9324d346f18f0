/*
 * Subclasses report their length and media type, and write their bytes to an okio sink.
 */
package app.http.body;

import okhttp3.MediaType;

public abstract class RequestBody {
    public abstract long contentLength();

    public abstract MediaType contentType();

    public abstract void writeTo(okio.BufferedSink sink) throws java.io.IOException;
}
