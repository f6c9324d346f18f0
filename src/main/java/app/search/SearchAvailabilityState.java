/*
 * Base for availability states, holding only the enabled flag set at construction.
 */
package app.search;

public abstract class SearchAvailabilityState {
    public final boolean enabled;

    public SearchAvailabilityState(boolean z) {
        this.enabled = z;
    }
}
