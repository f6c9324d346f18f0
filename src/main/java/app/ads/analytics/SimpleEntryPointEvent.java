/*
 * Event that only returns the entry point given to its constructor; with no equals override it
 * compares by identity.
 */
package app.ads.analytics;

import app.item.EntryPointEvent;
import user.tracking.EntryPoint;

public final class SimpleEntryPointEvent implements EntryPointEvent {

    public final EntryPoint entryPoint;

    public SimpleEntryPointEvent(final EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    @Override
    public EntryPoint getEntryPoint() {
        return entryPoint;
    }
}
