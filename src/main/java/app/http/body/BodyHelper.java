package app.http.body;

import okhttp3.MediaType;

/**
 * Makes the request bodies that are all in memory, the companion of {@link RequestBody}.
 */
public final class BodyHelper {

    /**
     * A body of the {@code byteCount} bytes of {@code content} from {@code offset}, of type
     * {@code contentType} (null when unknown).
     */
    public RequestBody create(MediaType contentType, byte[] content, int offset, int byteCount) {
        if (offset < 0 || byteCount < 0 || offset + byteCount > content.length) {
            throw new ArrayIndexOutOfBoundsException("offset " + offset + " and count " + byteCount + " out of " + content.length);
        }
        return new ByteArrayRequestBody(contentType, byteCount, content, offset);
    }
}
