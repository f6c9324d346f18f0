/*
 * Immutable event saying whether a macro zone should expand. Equality and hashing depend only on
 * that flag, so two events with the same flag compare equal.
 */
package app.filters.zones;

import com.google.android.gms.internal.measurement.w0_2;

public final class MacroZoneExpansionChanged {

    public final boolean isToExpand;

    public MacroZoneExpansionChanged(boolean isToExpand) {
        this.isToExpand = isToExpand;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof MacroZoneExpansionChanged)) {
            return false;
        }
        MacroZoneExpansionChanged other = (MacroZoneExpansionChanged) obj;
        return isToExpand == other.isToExpand;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isToExpand);
    }

    @Override
    public final String toString() {
        return w0_2.k(new StringBuilder("MacroZoneExpansionChanged(isToExpand="), isToExpand, ")");
    }
}
