/*
 * Acts as the single Facebook MimeType. Every FacebookProvider equals every other and shares one
 * fixed hash, whatever string was passed in, and toString always returns Facebook.
 */
package app.auth;

import app.content.MimeType;

public final class FacebookProvider extends MimeType {
    public static final FacebookProvider FACEBOOK = new FacebookProvider("Facebook");

    public FacebookProvider(String str) {
        super(str);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof FacebookProvider);
    }

    @Override
    public final int hashCode() {
        return 198475484;
    }

    @Override
    public final String toString() {
        return "Facebook";
    }
}
