/*
 * Acts as the single Google MimeType. Every GoogleProvider equals every other and shares one fixed
 * hash, whatever string was passed in, and toString always returns Google.
 */
package app.auth;

import app.content.MimeType;

public final class GoogleProvider extends MimeType {
    public static final GoogleProvider GOOGLE = new GoogleProvider("Google");

    public GoogleProvider(String str) {
        super(str);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof GoogleProvider);
    }

    @Override
    public final int hashCode() {
        return 716984271;
    }

    @Override
    public final String toString() {
        return "Google";
    }
}
