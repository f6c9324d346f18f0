/*
 * Acts as the single MimeType for this provider. Every GoogleOneTapProvider equals every other and
 * shares one fixed hash. Its toString returns GoogleOneTap with no spaces, unlike the Google One
 * Tap string given to the constructor.
 */
package app.auth;

import app.content.MimeType;

public final class GoogleOneTapProvider extends MimeType {
    public static final GoogleOneTapProvider GOOGLE_ONE_TAP = new GoogleOneTapProvider("Google One Tap");

    public GoogleOneTapProvider(String str) {
        super(str);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof GoogleOneTapProvider);
    }

    @Override
    public final int hashCode() {
        return -1925506036;
    }

    @Override
    public final String toString() {
        return "GoogleOneTap";
    }
}
