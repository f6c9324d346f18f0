package torvarex;

/**
 * Byte-array request body whose length is fixed when it is constructed.
 */
public final class ByteArrayBody extends content.ByteContent {
    public final Object bytes;
    public final long contentLength;
    public final http.TypeFilter contentType;

    public ByteArrayBody(http.TypeFilter typeFilter, Object obj) {
        http.TypeFilter typeFilter2;
        this.bytes = obj;
        // A missing content type falls back to the BINARY filter.
        if (typeFilter == null) {
            http.TypeFilter anyType = http.TypeFilters.ANY;
            typeFilter2 = http.TypeFilters.BINARY;
        } else {
            typeFilter2 = typeFilter;
        }
        this.contentType = typeFilter2;
        // obj must be a byte[], or this cast throws ClassCastException.
        this.contentLength = ((byte[]) obj).length;
    }

    @Override
    public final Long getContentLength() {
        return Long.valueOf(this.contentLength);
    }

    @Override
    public final http.TypeFilter getContentType() {
        return this.contentType;
    }

    @Override
    public final byte[] bytes() {
        return (byte[]) this.bytes;
    }
}
