/*
 * Photo media type that passes the prefix "IMG" and the extension ".jpg" to ActionBase, with one
 * shared PHOTO instance.
 */
package app.content;

import ad.detail.action.ActionBase;

public final class PhotoType extends ActionBase {
    public static final PhotoType PHOTO = new PhotoType("IMG", ".jpg");

    /**
     * Equality is by class alone, so a PhotoType built with other arguments still equals PHOTO;
     * hashCode is constant to match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PhotoType);
    }

    public final int hashCode() {
        return -703071396;
    }

    public final String toString() {
        return "Photo";
    }

    public PhotoType(String prefix, String extension) {
        super(prefix, extension);
    }
}
