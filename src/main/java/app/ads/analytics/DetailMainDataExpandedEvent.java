/*
 * Immutable event holding one ad info and reporting the fixed AdDetail entry point, with equality
 * and hashing driven by the ad info alone.
 */
package app.ads.analytics;

import app.item.AdInfoHolder;
import app.item.EntryPointEvent;
import user.tracking.EntryPoint;

public final class DetailMainDataExpandedEvent
        implements AdInfoHolder, EntryPointEvent {

    public final AdInfo adInfo;

    public DetailMainDataExpandedEvent(
            final AdInfo adInfo
    ) {
        this.adInfo = adInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DetailMainDataExpandedEvent)) return false;
        // A null adInfo on this side makes equals throw NullPointerException.
        return adInfo.equals(((DetailMainDataExpandedEvent) obj).adInfo);
    }

    @Override
    public int hashCode() {
        // Unlike sibling events, the entry point hash is the one multiplied by 31 and the ad info
        // hash is added after, so values differ from theirs but stay consistent with equals.
        int result = EntryPoint.AdDetail.hashCode() * 31;
        return adInfo.hashCode() + result;
    }

    @Override
    public AdInfo getAdInfo() {
        // always throws NullPointerException
        throw null;
    }

    @Override
    public EntryPoint getEntryPoint() {
        return EntryPoint.AdDetail;
    }

    @Override
    public String toString() {
        return "DetailMainDataExpandedEvent(entryPoint=" + EntryPoint.AdDetail + ", adInfo=" + adInfo + ")";
    }
}
