/*
 * Event built through DetailEventBase's action constructor with SaveAction, giving category
 * Detail, action Clicked and label Save. Through AdEventMarkerC it also returns the ad info,
 * advertiser info and the fixed AdDetail entry point given at construction.
 */
package app.ads.analytics;

import events.AdvertiserInfo;
import user.tracking.EntryPoint;

/**
 * Clicked - Detail Save
 */
public final class DetailSaveEvent
        extends DetailEventBase
        implements AdEventMarkerC {

    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;
    public final EntryPoint entryPoint = EntryPoint.AdDetail;

    public DetailSaveEvent(
            final AdInfo adInfo,
            final AdvertiserInfo advertiserInfo
    ) {
        super(SaveAction.INSTANCE);
        this.adInfo = adInfo;
        this.advertiserInfo = advertiserInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public EntryPoint getEntryPoint() {
        return entryPoint;
    }

    @Override
    public AdvertiserInfo getAdvertiserInfo() {
        return advertiserInfo;
    }
}
