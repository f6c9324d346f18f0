/*
 * Disabled availability state with a shared INSTANCE whose enabled is false. Every DisabledState
 * equals every other whatever its enabled flag, which is why the hash is a fixed constant.
 */
package app.search;

public final class DisabledState extends SearchAvailabilityState {
    public static final DisabledState INSTANCE = new DisabledState(false);

    public DisabledState(boolean z) {
        super(z);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisabledState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1405078092;
    }

    public final String toString() {
        return "Disabled";
    }
}
