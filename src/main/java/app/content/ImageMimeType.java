package app.content;

public final class ImageMimeType extends MimeType {
    public static final ImageMimeType IMAGE = new ImageMimeType("image/*");

    /**
     * Any two ImageMimeType objects are equal whatever string they hold, and the constant hashCode
     * matches that rule.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ImageMimeType);
    }

    public final int hashCode() {
        return 383881379;
    }

    public final String toString() {
        return "Image";
    }

    public ImageMimeType(String str) {
        super(str);
    }
}
