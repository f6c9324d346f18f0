/*
 * Immutable event saying whether a macro zone header is selected. Equality and hashing depend only
 * on that flag, so two events with the same flag are equal.
 */
package app.filters.zones;

import com.google.android.gms.internal.measurement.w0_2;

public final class MacroZoneHeaderSelectionChanged {

    public final boolean isSelected;

    public MacroZoneHeaderSelectionChanged(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof MacroZoneHeaderSelectionChanged)) {
            return false;
        }
        MacroZoneHeaderSelectionChanged other = (MacroZoneHeaderSelectionChanged) obj;
        return isSelected == other.isSelected;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isSelected);
    }

    @Override
    public final String toString() {
        return w0_2.k(new StringBuilder("MacroZoneHeaderSelectionChanged(isSelected="), isSelected, ")");
    }
}
