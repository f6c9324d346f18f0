package app.content;

public final class TextMimeType extends MimeType {
    public static final TextMimeType TEXT = new TextMimeType("text/*");

    /**
     * Any two TextMimeType objects are equal whatever string they hold, and the constant hashCode
     * matches that rule.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof TextMimeType);
    }

    public final int hashCode() {
        return -1095674651;
    }

    public final String toString() {
        return "Text";
    }

    public TextMimeType(String str) {
        super(str);
    }
}
