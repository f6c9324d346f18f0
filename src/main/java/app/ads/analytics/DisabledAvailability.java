package app.ads.analytics;

import app.helpers.CoroutineUtils;

/**
 * Any two DisabledAvailability objects are equal, so sourceLabel maps any instance to "Hidden".
 */
public final class DisabledAvailability extends CoroutineUtils {

    public static final DisabledAvailability INSTANCE = new DisabledAvailability();

    public DisabledAvailability() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof DisabledAvailability;
    }

    @Override
    public int hashCode() {
        // A constant is consistent with equals because all instances are equal.
        return 2084312577;
    }

    @Override
    public String toString() {
        return "Hidden";
    }
}
