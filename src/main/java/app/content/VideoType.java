/*
 * Video media type that passes the prefix "VID" and the extension ".mp4" to ActionBase, with one
 * shared VIDEO instance.
 */
package app.content;

import ad.detail.action.ActionBase;

public final class VideoType extends ActionBase {
    public static final VideoType VIDEO = new VideoType("VID", ".mp4");

    /**
     * Equality is by class alone, so a VideoType built with other arguments still equals VIDEO;
     * hashCode is constant to match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof VideoType);
    }

    public final int hashCode() {
        return -697511515;
    }

    public final String toString() {
        return "Video";
    }

    public VideoType(String prefix, String extension) {
        super(prefix, extension);
    }
}
