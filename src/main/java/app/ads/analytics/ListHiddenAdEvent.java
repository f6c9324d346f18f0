/*
 * Event built through DetailEventBase's mode and source constructor with ListMode and
 * DisabledAvailability, producing category List, action Hidden and label Ad. It also returns ad
 * info, advertiser info and an entry point chosen by the caller.
 */
package app.ads.analytics;

import events.AdvertiserInfo;
import user.tracking.EntryPoint;

public final class ListHiddenAdEvent
        extends DetailEventBase
        implements AdEventMarkerA {

    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;
    /**
     * Set per instance, unlike the detail events here that fix AdDetail.
     */
    public final EntryPoint entryPoint;

    public ListHiddenAdEvent(
            final AdInfo adInfo,
            final AdvertiserInfo advertiserInfo,
            final EntryPoint entryPoint
    ) {
        super(ListMode.INSTANCE, DisabledAvailability.INSTANCE);
        this.adInfo = adInfo;
        this.advertiserInfo = advertiserInfo;
        this.entryPoint = entryPoint;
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
