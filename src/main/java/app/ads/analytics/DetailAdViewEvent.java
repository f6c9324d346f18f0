/*
 * Holds the ad and advertiser for the ad-detail view event. Unlike its sibling detail events it
 * takes no entry point and passes only HideAction to the base.
 */
package app.ads.analytics;

import events.AdvertiserInfo;

import user.tracking.EntryPoint;

public final class DetailAdViewEvent extends DetailEventBase implements HiddenAdEvent {

    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;
    public final EntryPoint entryPoint;

    public DetailAdViewEvent(AdInfo adInfo, AdvertiserInfo advertiserInfo) {
        super(HideAction.INSTANCE);
        this.adInfo = adInfo;
        this.advertiserInfo = advertiserInfo;
        // Set here rather than taken from the caller, so getEntryPoint returns AdDetail for every
        // instance.
        this.entryPoint = EntryPoint.AdDetail;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public AdvertiserInfo getAdvertiserInfo() {
        return advertiserInfo;
    }

    @Override
    public EntryPoint getEntryPoint() {
        return entryPoint;
    }
}
