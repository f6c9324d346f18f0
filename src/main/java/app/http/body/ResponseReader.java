package app.http.body;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Reads a response body as characters: in the charset that the body's byte order mark names, or
 * in the given one when it has none. The decoding starts at the first read.
 */
public final class ResponseReader extends Reader {
    private final okio.BufferedSource source;
    private final Charset charset;
    private Reader delegate;
    private boolean closed;

    public ResponseReader(okio.BufferedSource source, Charset charset) {
        this.source = source;
        this.charset = charset;
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        if (closed) {
            throw new IOException("Stream closed");
        }
        if (delegate == null) {
            delegate = new InputStreamReader(source.inputStream(), okhttp3.internal.Util.readBomAsCharset(source, charset));
        }
        return delegate.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        closed = true;
        if (delegate != null) {
            delegate.close();
        } else {
            source.close();
        }
    }
}
