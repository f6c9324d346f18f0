package torvarex;

public abstract class ProgressListenerKeys {
    /**
     * Upload and download listeners use separate keys with distinct names.
     */
    public static final attribute.AttributeKey uploadKey = new attribute.AttributeKey("UploadProgressListenerAttributeKey");
    public static final attribute.AttributeKey downloadKey = new attribute.AttributeKey("DownloadProgressListenerAttributeKey");
}
