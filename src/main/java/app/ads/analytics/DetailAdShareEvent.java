/*
 * Holds an ad, its advertiser and the entry point for the share event on the ad detail screen. It
 * passes SearchMode and FilterSource to the shared detail base.
 */
package app.ads.analytics;

import events.AdvertiserInfo;

import user.tracking.EntryPoint;

public final class DetailAdShareEvent extends DetailEventBase implements FilterAdEvent {

    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;
    public final EntryPoint entryPoint;

    public DetailAdShareEvent(AdInfo adInfo, AdvertiserInfo advertiserInfo, EntryPoint entryPoint) {
        // It shares FilterSource with the call event but uses SearchMode where that event uses
        // ListMode.
        super(SearchMode.INSTANCE, FilterSource.INSTANCE);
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
