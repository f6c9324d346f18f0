/*
 * Wraps a byte array as a Ktor outgoing body with a fixed length and content type, defaulting to
 * application/octet-stream when no type is given.
 */
package torvarex;

public final class ByteArrayBody extends io.ktor.http.content.OutgoingContent.ByteArrayContent {
    public final Object bytes;
    public final long contentLength;
    public final io.ktor.http.ContentType contentType;

    public ByteArrayBody(io.ktor.http.ContentType typeFilter, Object obj) {
        io.ktor.http.ContentType typeFilter2;
        this.bytes = obj;
        if (typeFilter == null) {
            io.ktor.http.ContentType anyType = io.ktor.http.ContentType.Companion.getAny();
            typeFilter2 = io.ktor.http.ContentType.Application.INSTANCE.getOctetStream();
        } else {
            typeFilter2 = typeFilter;
        }
        this.contentType = typeFilter2;
        // The object must be a byte[]; its length is read once here, and the cast fails for any
        // other type.
        this.contentLength = ((byte[]) obj).length;
    }

    @Override
    public final Long getContentLength() {
        return Long.valueOf(this.contentLength);
    }

    @Override
    public final io.ktor.http.ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public final byte[] bytes() {
        return (byte[]) this.bytes;
    }
}
