package app.http.body;

import java.util.regex.Pattern;

public final class StreamResponseBody extends ResponseBody {
    public final int kind;
    // Kind 0 holds a MediaType; any other kind holds the raw content-type string.
    public final Object value;
    public final long contentLength;
    public final wj.j_2 source;

    /**
     * The value type must match kind: a MediaType for 0, a String otherwise.
     */
    public StreamResponseBody(Object value, long contentLength, wj.j_2 source, int kind) {
        super();
        this.kind = kind;
        this.value = value;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final MediaType contentType() {
        int i = kind;
        Object obj = value;
        switch (i) {
            case 0:
                return (MediaType) obj;
            default:
                // A null or unparsable content-type string yields null, not an exception.
                String str = (String) obj;
                if (str != null) {
                    Pattern pattern = MediaType.pattern;
                    MediaType parsed = MediaTypeParser.parse(str);
                    if (parsed != null) {
                        return parsed;
                    }
                }
                return null;
        }
    }

    @Override
    public final long contentLength() {
        int i = kind;
        long len = contentLength;
        // Both kinds return the stored length unchanged.
        if (i == 0) {
            return len;
        }
        return len;
    }

    @Override
    public final wj.j_2 source() {
        // The source is cast to a different concrete type per kind; a mismatched source throws.
        switch (kind) {
            case 0:
                return (wj.h_2) source;
            default:
                return (wj.B_2) source;
        }
    }
}
