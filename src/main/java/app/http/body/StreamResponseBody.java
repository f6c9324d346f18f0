/*
 * Wraps an okio source and a fixed length. The media type is either given ready-made or given as a
 * string that is parsed on each call. kind picks the form: 0 means value is a MediaType and source
 * is an okio.Buffer, and any other kind means value is a String.
 */
package app.http.body;

import okhttp3.MediaType;

import java.util.regex.Pattern;

public final class StreamResponseBody extends ResponseBody {
    public final int kind;
    // Kind 0 holds a MediaType; any other kind holds the raw content-type string.
    public final Object value;
    public final long contentLength;
    public final okio.BufferedSource source;

    public StreamResponseBody(Object value, long contentLength, okio.BufferedSource source, int kind) {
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
                String str = (String) obj;
                if (str != null) {
                    // The string is parsed on every call and the result is not cached. A null
                    // string or one that cannot be parsed yields null.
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
        // Both branches return the stored length, so kind does not affect it.
        long len = contentLength;
        if (i == 0) {
            return len;
        }
        return len;
    }

    @Override
    public final okio.BufferedSource source() {
        switch (kind) {
            case 0:
                // Kind 0 requires the source to be an okio.Buffer, and any other source type makes
                // this cast throw ClassCastException.
                return (okio.Buffer) source;
            default:
                return source;
        }
    }
}
