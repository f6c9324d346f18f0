package app.content;

public final class VideoMimeType extends MimeType {
    public static final VideoMimeType VIDEO = new VideoMimeType("video/*");

    /**
     * Any two VideoMimeType objects are equal whatever string they hold, and the constant hashCode
     * matches that rule.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof VideoMimeType);
    }

    public final int hashCode() {
        return 395770819;
    }

    public final String toString() {
        return "Video";
    }

    public VideoMimeType(String str) {
        super(str);
    }
}
