package app.ads.analytics;

import app.helpers.CoroutineUtils;

/**
 * Any two FilterSource objects are equal, so sourceLabel maps any instance to "Unsaved".
 */
public final class FilterSource extends CoroutineUtils {

    public static final FilterSource INSTANCE = new FilterSource();

    public FilterSource() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof FilterSource;
    }

    @Override
    public int hashCode() {
        // A constant is consistent with equals because all instances are equal.
        return -1556342416;
    }

    @Override
    public String toString() {
        return "Unsaved";
    }
}
