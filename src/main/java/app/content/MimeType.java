/*
 * Abstract holder of a MIME type string, fixed once by the constructor.
 */
package app.content;

public abstract class MimeType {
    public final String value;

    public MimeType(String str) {
        this.value = str;
    }
}
