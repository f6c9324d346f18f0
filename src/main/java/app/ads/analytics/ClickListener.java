package app.ads.analytics;

import app.helpers.CoroutineUtils;

/**
 * Any two ClickListener objects are equal, so sourceLabel maps any instance to "Saved".
 */
public final class ClickListener extends CoroutineUtils {

    public static final ClickListener INSTANCE = new ClickListener();

    public ClickListener() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof ClickListener;
    }

    @Override
    public int hashCode() {
        // A constant is consistent with equals because all instances are equal.
        return -1045712350;
    }

    @Override
    public String toString() {
        return "Saved";
    }
}
