/*
 * Immutable value holding one flag, isToExpand, with equality, hashing and text all built from it.
 */
package app.metro;

import com.google.android.gms.internal.measurement.w0_2;

public final class MetroLineExpansionChanged {

    public final boolean isToExpand;

    public MetroLineExpansionChanged(boolean isToExpand) {
        this.isToExpand = isToExpand;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof MetroLineExpansionChanged)) {
                return false;
            } else {
                MetroLineExpansionChanged other = (MetroLineExpansionChanged) object;
                // Two instances are equal exactly when their flags match, and hashCode hashes that
                // same flag, so equal objects hash alike.
                return (this.isToExpand == other.isToExpand);
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.isToExpand);
    }

    @Override
    public final String toString() {
        return w0_2.k(new StringBuilder("MetroLineExpansionChanged(isToExpand="), this.isToExpand, ")");
    }
}
