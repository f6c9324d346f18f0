/*
 * Defines two distinct Ktor attribute keys, one for the upload progress listener and one for the
 * download progress listener.
 */
package torvarex;

public abstract class ProgressListenerKeys {
    public static final io.ktor.util.AttributeKey uploadKey = new io.ktor.util.AttributeKey("UploadProgressListenerAttributeKey");
    public static final io.ktor.util.AttributeKey downloadKey = new io.ktor.util.AttributeKey("DownloadProgressListenerAttributeKey");
}
