/*
 * Immutable analytics event carrying an opening mode, ad info and advertiser info, always
 * reporting the fixed AdDetail entry point. Equality covers the three fields, while hashing and
 * the string form also fold in the constant entry point, which keeps them consistent because every
 * instance shares it.
 */
package app.ads.analytics;

import app.item.AdInfoHolder;
import app.item.AdvertiserInfoHolder;
import app.item.EntryPointEvent;
import events.AdvertiserInfo;
import user.tracking.EntryPoint;

/**
 * Clicked - Detail Booking
 */
public final class DetailBookingClickedEvent
        implements AdInfoHolder, AdvertiserInfoHolder, EntryPointEvent {

    public final InteractionType openingMode;
    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;

    public DetailBookingClickedEvent(
            final InteractionType openingMode,
            final AdInfo adInfo,
            final AdvertiserInfo advertiserInfo
    ) {
        this.openingMode = openingMode;
        this.adInfo = adInfo;
        this.advertiserInfo = advertiserInfo;
    }

    /**
     * openingMode is compared by reference, so two events match only when they hold the same
     * instance; adInfo and advertiserInfo are compared with equals and must be non-null, or this
     * throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DetailBookingClickedEvent)) return false;
        DetailBookingClickedEvent other = (DetailBookingClickedEvent) obj;
        if (openingMode != other.openingMode) return false;
        if (!adInfo.equals(other.adInfo)) return false;
        return advertiserInfo.equals(other.advertiserInfo);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 after each, then adds the
        // AdDetail hash; any null field throws here, and int overflow simply wraps.
        int result = openingMode.hashCode() * 31;
        result = (adInfo.hashCode() + result) * 31;
        result = (advertiserInfo.hashCode() + result) * 31;
        return EntryPoint.AdDetail.hashCode() + result;
    }

    @Override
    public EntryPoint getEntryPoint() {
        return EntryPoint.AdDetail;
    }

    @Override
    public String toString() {
        return "DetailBookingClickedEvent(openingMode=" + openingMode + ", adInfo=" + adInfo
                + ", advertiserInfo=" + advertiserInfo + ", entryPoint=" + EntryPoint.AdDetail + ")";
    }

    @Override
    public AdInfo getAdInfo() {
        // always throws NullPointerException
        throw null;
    }

    @Override
    public AdvertiserInfo getAdvertiserInfo() {
        // always throws NullPointerException
        throw null;
    }
}
