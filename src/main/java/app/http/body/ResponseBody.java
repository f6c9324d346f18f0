/*
 * Reads response data from the okio source a subclass supplies. close quietly closes that source,
 * and string reads the whole source as text and then closes it.
 */
package app.http.body;

import okhttp3.MediaType;

import java.io.Closeable;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

public abstract class ResponseBody implements Closeable {
    public ResponseReader reader;

    public abstract long contentLength();

    public abstract MediaType contentType();

    public abstract okio.BufferedSource source();

    @Override
    public void close() {
        okhttp3.internal.Util.closeQuietly(source());
    }

    /**
     * The source is closed after reading, both when decoding succeeds and when it throws, so the
     * body can be turned into a string only once.
     */
    public final String string() throws java.io.IOException {
        String str;
        okio.BufferedSource bufferedSource = source();
        try {
            MediaType mediaType = contentType();
            Charset charset = Charsets.UTF_8;
            // UTF-8 is used when there is no media type or it names no charset.
            if (mediaType != null) {
                charset = mediaType.charset(charset);
                if (charset == null) {
                    charset = Charsets.UTF_8;
                }
            }
            // A byte-order mark at the start of the source is consumed and overrides the charset
            // chosen above. With no mark, the chosen charset stays.
            Charset decodingCharset = okhttp3.internal.Util.readBomAsCharset(bufferedSource, charset);
            str = bufferedSource.readString(decodingCharset);
        } catch (Throwable cause) {
            try {
                throw cause;
            } catch (Throwable rethrown) {
                // closeFinally closes the source and adds any failure from closing to the original
                // cause as a suppressed exception, and then the cause is rethrown.
                CloseableKt.closeFinally(bufferedSource, cause);
                throw rethrown;
            }
        }
        CloseableKt.closeFinally(bufferedSource, null);
        return str;
    }
}
