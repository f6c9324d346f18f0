package filter;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CurrentFilters {
    public final LinkedHashSet ids;
    public final LinkedHashMap values;

    /**
     * Both fields must be non-null, because equals and hashCode call methods on them.
     */
    public CurrentFilters(LinkedHashSet ids, LinkedHashMap values) {
        this.ids = ids;
        this.values = values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CurrentFilters) {
            CurrentFilters currentFilters = (CurrentFilters) obj;
            // Ids compare as sets and values as maps, so insertion order does not affect equality.
            return this.ids.equals(currentFilters.ids) && this.values.equals(currentFilters.values);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Ids are weighted by 31, keeping hashCode consistent with equals.
        return this.values.hashCode() + (this.ids.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CurrentFilters(ids=" + this.ids + ", values=" + this.values + ")";
    }
}
