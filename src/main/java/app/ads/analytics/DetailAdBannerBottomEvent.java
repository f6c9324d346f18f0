/*
 * Holds an ad, its advertiser and the entry point for the bottom-banner event of the ad detail
 * screen. It passes SearchMode and DisabledAvailability to the shared detail base.
 */
package app.ads.analytics;

import events.AdvertiserInfo;

import user.tracking.EntryPoint;

public final class DetailAdBannerBottomEvent extends DetailEventBase implements HiddenAdEvent {

    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;
    public final EntryPoint entryPoint;

    public DetailAdBannerBottomEvent(AdInfo adInfo, AdvertiserInfo advertiserInfo, EntryPoint entryPoint) {
        // The base gets fixed singletons, so every instance shares the same mode and availability
        // and only the three fields vary.
        super(SearchMode.INSTANCE, DisabledAvailability.INSTANCE);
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
