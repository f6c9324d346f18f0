/*
 * Immutable event pairing ad info with advertiser info and reporting the SearchResultsMap entry
 * point. Through AdInfoListingEvent it fills the ad, advertiser and entry point contracts.
 * Equality covers both infos, and hashing adds the constant entry point hash.
 */
package app.ads.analytics;

import events.AdvertiserInfo;
import user.tracking.EntryPoint;

public final class LightMapListingViewedEvent
        implements AdInfoListingEvent {

    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;

    public LightMapListingViewedEvent(
            final AdInfo adInfo,
            final AdvertiserInfo advertiserInfo
    ) {
        this.adInfo = adInfo;
        this.advertiserInfo = advertiserInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact class check means a map event never equals a list event, even with the same
        // infos.
        if (!(obj instanceof LightMapListingViewedEvent)) return false;
        LightMapListingViewedEvent other = (LightMapListingViewedEvent) obj;
        if (!adInfo.equals(other.adInfo)) return false;
        return advertiserInfo.equals(other.advertiserInfo);
    }

    @Override
    public int hashCode() {
        // Same scheme as the list event but ending with the SearchResultsMap hash, so equal infos
        // hash alike within this class.
        int result = adInfo.hashCode() * 31;
        result = (advertiserInfo.hashCode() + result) * 31;
        return EntryPoint.SearchResultsMap.hashCode() + result;
    }

    @Override
    public AdvertiserInfo getAdvertiserInfo() {
        return advertiserInfo;
    }

    @Override
    public EntryPoint getEntryPoint() {
        return EntryPoint.SearchResultsMap;
    }

    @Override
    public String toString() {
        return "LightMapListingViewedEvent(adInfo=" + adInfo + ", advertiserInfo=" + advertiserInfo
                + ", entryPoint=" + EntryPoint.SearchResultsMap + ")";
    }
}
