/*
 * Immutable loaded-screen state holding two search flags, compared and hashed by value, so two
 * instances with the same flags are interchangeable as map keys or in equality checks.
 */
package app.locality.search;

public final class LoadedState implements LocalityState {
    public final boolean isUrbanAreaSearch;
    public final boolean isZoneSearch;

    public LoadedState(boolean isUrbanAreaSearch, boolean isZoneSearch) {
        this.isUrbanAreaSearch = isUrbanAreaSearch;
        this.isZoneSearch = isZoneSearch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(obj instanceof LoadedState)) {
            return false;
        }
        LoadedState loadedState = (LoadedState) obj;
        if (this.isUrbanAreaSearch != loadedState.isUrbanAreaSearch) {
            return false;
        }
        return this.isZoneSearch == loadedState.isZoneSearch;
    }

    @Override
    public int hashCode() {
        // Both flags feed the hash, matching equals; with both true, Boolean.hashCode(true) is
        // 1231, giving 1231 * 31 + 1231 = 39392.
        return Boolean.hashCode(this.isZoneSearch) + (Boolean.hashCode(this.isUrbanAreaSearch) * 31);
    }

    public String toString() {
        return "Loaded(isUrbanAreaSearch=" + this.isUrbanAreaSearch + ", isZoneSearch=" + this.isZoneSearch + ")";
    }
}
