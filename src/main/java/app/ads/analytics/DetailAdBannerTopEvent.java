/*
 * Holds an ad, its advertiser and the entry point for the top-banner event of the ad detail
 * screen. It passes ListMode and AdDetailContract to the shared detail base.
 */
package app.ads.analytics;

import events.AdvertiserInfo;

import user.tracking.EntryPoint;

public final class DetailAdBannerTopEvent extends DetailEventBase implements ContractAdEvent {

    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;
    public final EntryPoint entryPoint;

    public DetailAdBannerTopEvent(AdInfo adInfo, AdvertiserInfo advertiserInfo, EntryPoint entryPoint) {
        // Both singletons are fixed here, so only adInfo, advertiserInfo and entryPoint differ
        // between instances.
        super(ListMode.INSTANCE, AdDetailContract.INSTANCE);
        this.adInfo = adInfo;
        this.advertiserInfo = advertiserInfo;
        this.entryPoint = entryPoint;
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
