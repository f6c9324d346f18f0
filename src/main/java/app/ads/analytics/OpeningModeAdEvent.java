/*
 * Holds an opening mode and ad info and reports the fixed AdDetail entry point. It defines no
 * equals or hashCode, so instances compare by identity even when their fields match.
 */
package app.ads.analytics;

import app.item.AdInfoHolder;
import app.item.EntryPointEvent;
import user.tracking.EntryPoint;

public final class OpeningModeAdEvent implements EntryPointEvent, AdInfoHolder {

    public final InteractionType openingMode;
    public final AdInfo adInfo;
    public final EntryPoint entryPoint = EntryPoint.AdDetail;

    public OpeningModeAdEvent(
            final InteractionType openingMode,
            final AdInfo adInfo
    ) {
        this.openingMode = openingMode;
        this.adInfo = adInfo;
    }

    @Override
    public EntryPoint getEntryPoint() {
        return entryPoint;
    }

    @Override
    public AdInfo getAdInfo() {
        // always throws NullPointerException
        throw null;
    }
}
