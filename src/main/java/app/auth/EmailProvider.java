/*
 * Acts as the single email MimeType. Every EmailProvider equals every other and shares one fixed
 * hash, whatever string was passed in, and toString always returns Email.
 */
package app.auth;

import app.content.MimeType;

public final class EmailProvider extends MimeType {
    public static final EmailProvider EMAIL = new EmailProvider("Email");

    public EmailProvider(String str) {
        super(str);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof EmailProvider);
    }

    @Override
    public final int hashCode() {
        return 436850502;
    }

    @Override
    public final String toString() {
        return "Email";
    }
}
