/*
 * Holds an ad, its advertiser and the entry point for the gallery event on the ad detail screen.
 * It passes SearchMode and ClickListener to the shared detail base.
 */
package app.ads.analytics;

import events.AdvertiserInfo;

import user.tracking.EntryPoint;

public final class DetailAdGalleryEvent extends DetailEventBase implements ClickAdEvent {

    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;
    public final EntryPoint entryPoint;

    public DetailAdGalleryEvent(AdInfo adInfo, AdvertiserInfo advertiserInfo, EntryPoint entryPoint) {
        // The base values are singletons, so every gallery event shares them and only the stored
        // fields vary.
        super(SearchMode.INSTANCE, ClickListener.INSTANCE);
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
