package filter;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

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

    /** The ids of the filters that hold a value: {@link #ids}. */
    @SuppressWarnings("unchecked")
    public final Set<String> getSelectedIds() {
        return this.ids;
    }

    /** The search parameters of the filters that hold a value: {@link #values}. */
    @SuppressWarnings("unchecked")
    public final Map<String, Object> getParams() {
        return this.values;
    }

    /** The same as {@link #getParams()}, as the saved-search code names it. */
    public final Map<String, Object> getFilterMap() {
        return getParams();
    }

    /** The same as {@link #getParams()}, as the search checks name it. */
    public final Map<String, Object> getFilters() {
        return getParams();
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
