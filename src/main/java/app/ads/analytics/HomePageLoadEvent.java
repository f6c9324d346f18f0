/*
 * Event with the fixed Home entry point and no other state, so every instance equals every other
 * and all share the entry point's hash.
 */
package app.ads.analytics;

import app.item.EntryPointEvent;
import user.tracking.EntryPoint;

public final class HomePageLoadEvent implements EntryPointEvent {

    public final EntryPoint entryPoint = EntryPoint.Home;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HomePageLoadEvent)) return false;
        // A reference comparison is enough because both sides hold the same constant from
        // EntryPoint.Home.
        return entryPoint == ((HomePageLoadEvent) obj).entryPoint;
    }

    @Override
    public int hashCode() {
        return entryPoint.hashCode();
    }

    @Override
    public EntryPoint getEntryPoint() {
        return entryPoint;
    }

    @Override
    public String toString() {
        return "HomePageLoadEvent(entryPoint=" + entryPoint + ")";
    }
}
