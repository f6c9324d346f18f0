package app.http.body;

import java.io.Closeable;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

public abstract class ResponseBody implements Closeable {
    public ResponseReader reader;

    public abstract long contentLength();

    public abstract MediaType contentType();

    public abstract wj.j_2 source();

    @Override
    public void close() {
        jj.c_2.d(source());
    }

    /**
     * Reads the whole body; the source is closed on both the success and the failure path.
     */
    public final String string() {
        String str;
        wj.j_2 bufferedSource = source();
        try {
            MediaType mediaType = contentType();
            Charset charset = Charsets.b;
            // Charsets.b is used when there is no media type or it names no charset.
            if (mediaType != null) {
                charset = mediaType.charset(charset);
                if (charset == null) {
                    charset = Charsets.b;
                }
            }
            Charset decodingCharset = jj.c_2.s(bufferedSource, charset);
            str = bufferedSource.J(decodingCharset);
        } catch (Throwable cause) {
            try {
                throw cause;
            } catch (Throwable rethrown) {
                // The failure is passed along while closing, then rethrown to the caller.
                CloseableKt.a(bufferedSource, cause);
                throw rethrown;
            }
        }
        CloseableKt.a(bufferedSource, null);
        return str;
    }
}
