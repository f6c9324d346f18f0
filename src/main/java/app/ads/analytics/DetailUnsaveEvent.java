/*
 * Event built through DetailEventBase's action constructor with UnsaveAction, giving category
 * Detail, action Clicked and label Unsave. Through AdEventMarkerD it also returns the ad info,
 * advertiser info and the fixed AdDetail entry point.
 */
package app.ads.analytics;

import events.AdvertiserInfo;
import user.tracking.EntryPoint;

/**
 * Clicked - Detail Unsave
 */
public final class DetailUnsaveEvent
        extends DetailEventBase
        implements AdEventMarkerD {

    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;
    public final EntryPoint entryPoint = EntryPoint.AdDetail;

    public DetailUnsaveEvent(
            final AdInfo adInfo,
            final AdvertiserInfo advertiserInfo
    ) {
        super(UnsaveAction.INSTANCE);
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
