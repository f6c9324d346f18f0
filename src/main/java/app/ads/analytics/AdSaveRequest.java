package app.ads.analytics;

import events.AdvertiserInfo;
import user.tracking.EntryPoint;

/**
 * Saving an ad from a list, reported as "List", "Saved", "Ad".
 */
public final class AdSaveRequest
        extends DetailEventBase
        implements AdEventMarkerA {

    /**
     * The position of the ad in its list, when known.
     */
    public final Integer position;
    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;
    public final EntryPoint entryPoint;

    public AdSaveRequest(
            final Integer position,
            final AdInfo adInfo,
            final AdvertiserInfo advertiserInfo,
            final EntryPoint entryPoint
    ) {
        // ListMode gives the "List" category and ClickListener gives the "Saved" action.
        super(ListMode.INSTANCE, ClickListener.INSTANCE);
        this.position = position;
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
