/*
 * Immutable event holding one ad info and reporting the fixed AdDetail entry point. Equality and
 * hashing depend on the ad info alone, because the entry point is the same for every instance.
 */
package app.ads.analytics;

import app.item.AdInfoHolder;
import app.item.EntryPointEvent;
import user.tracking.EntryPoint;

public final class DetailEnergeticEfficiencyExpandedEvent implements AdInfoHolder, EntryPointEvent {

    public final AdInfo adInfo;

    public DetailEnergeticEfficiencyExpandedEvent(final AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DetailEnergeticEfficiencyExpandedEvent)) return false;
        // adInfo must be non-null on this side, otherwise equals throws NullPointerException.
        return adInfo.equals(((DetailEnergeticEfficiencyExpandedEvent) obj).adInfo);
    }

    @Override
    public int hashCode() {
        // Example: an ad info hash h gives h*31 plus the AdDetail hash, so two events with equal
        // ad info always hash alike.
        int result = adInfo.hashCode() * 31;
        return EntryPoint.AdDetail.hashCode() + result;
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
        return "DetailEnergeticEfficiencyExpandedEvent(adInfo=" + adInfo + ", entryPoint=" + EntryPoint.AdDetail + ")";
    }
}
