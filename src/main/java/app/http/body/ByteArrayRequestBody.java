/*
 * Supplies a request body taken from a slice of a byte array: it reports byteCount as its length,
 * and writeTo copies byteCount bytes of content, starting at offset, into the sink.
 */
package app.http.body;

import okhttp3.MediaType;

public final class ByteArrayRequestBody extends RequestBody {
    public final MediaType contentType;
    public final byte[] content;
    public final int byteCount;
    public final int offset;

    public ByteArrayRequestBody(MediaType contentType, int byteCount, byte[] content, int offset) {
        this.contentType = contentType;
        this.byteCount = byteCount;
        this.content = content;
        this.offset = offset;
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(okio.BufferedSink sink) throws java.io.IOException {
        // Only the slice is written, so offset plus byteCount must not exceed the length of
        // content.
        sink.write(content, offset, byteCount);
    }
}
