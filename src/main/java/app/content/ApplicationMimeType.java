package app.content;

public final class ApplicationMimeType extends MimeType {
    public static final ApplicationMimeType APPLICATION = new ApplicationMimeType("application/*");

    /**
     * Equality ignores value, so new ApplicationMimeType("application/pdf") equals APPLICATION;
     * the constant hashCode keeps the two consistent.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ApplicationMimeType);
    }

    public final int hashCode() {
        return 1229084312;
    }

    public final String toString() {
        return "Application";
    }

    public ApplicationMimeType(String str) {
        super(str);
    }
}
