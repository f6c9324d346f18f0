/*
 * Error availability state with a shared INSTANCE whose enabled is false. Equality ignores
 * enabled, so any two ErrorState objects are equal and share one constant hash.
 */
package app.search;

public final class ErrorState extends SearchAvailabilityState {
    public static final ErrorState INSTANCE = new ErrorState(false);

    public ErrorState(boolean z) {
        super(z);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1091163192;
    }

    public final String toString() {
        return "Error";
    }
}
