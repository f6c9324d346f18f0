/*
 * Loading availability state with a shared INSTANCE whose enabled is false. Equality ignores
 * enabled, so all LoadingState objects are equal and share one constant hash.
 */
package app.search;

public final class LoadingState extends SearchAvailabilityState {
    public static final LoadingState INSTANCE = new LoadingState(false);

    public LoadingState(boolean z) {
        super(z);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1843521684;
    }

    public final String toString() {
        return "Loading";
    }
}
