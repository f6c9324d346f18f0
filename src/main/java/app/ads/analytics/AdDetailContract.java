package app.ads.analytics;

import app.helpers.CoroutineUtils;

/**
 * Any two AdDetailContract objects are equal, so sourceLabel maps any instance to "Restored".
 */
public final class AdDetailContract extends CoroutineUtils {

    public static final AdDetailContract INSTANCE = new AdDetailContract();

    public AdDetailContract() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof AdDetailContract;
    }

    @Override
    public int hashCode() {
        // A constant is consistent with equals because all instances are equal.
        return -394725860;
    }

    @Override
    public String toString() {
        return "Restored";
    }
}
