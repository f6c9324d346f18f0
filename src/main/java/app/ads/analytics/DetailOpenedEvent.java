/*
 * Holds a title and reports the fixed AdDetail entry point; without equals or hashCode overrides,
 * instances compare by identity.
 */
package app.ads.analytics;

import app.item.EntryPointEvent;
import user.tracking.EntryPoint;

public final class DetailOpenedEvent implements EntryPointEvent {

    public final String title;
    public final EntryPoint entryPoint = EntryPoint.AdDetail;

    public DetailOpenedEvent(final String title) {
        this.title = title;
    }

    @Override
    public EntryPoint getEntryPoint() {
        return entryPoint;
    }
}
