/*
 * Records a click on one of the top-banner buttons of the ad detail screen, keyed by button index,
 * ad and advertiser. The entry point is not stored; it is read from the AdDetail constant.
 * Equality, hash and text form are built by hand from these values.
 */
package app.ads.analytics;

import android.os.Parcelable;

import app.item.AdInfoHolder;
import app.item.AdvertiserInfoHolder;
import app.item.EntryPointEvent;

import events.AdvertiserInfo;

import formatting.UrlUtils;

import user.tracking.EntryPoint;

public final class DetailAdBannerTopClickedEvent implements AdInfoHolder, AdvertiserInfoHolder, EntryPointEvent {
    /**
     * Which banner button was pressed; it is compared first in equals and carries the largest
     * multiplier in hashCode.
     */
    public final int buttonIndex;
    public final AdInfo adInfo;
    public final AdvertiserInfo advertiserInfo;

    public DetailAdBannerTopClickedEvent(int i, AdInfo adInfo, AdvertiserInfo advertiserInfo) {
        Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
        this.buttonIndex = i;
        this.adInfo = adInfo;
        this.advertiserInfo = advertiserInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetailAdBannerTopClickedEvent)) {
            return false;
        }
        DetailAdBannerTopClickedEvent detailAdBannerTopClickedEvent = (DetailAdBannerTopClickedEvent) obj;
        if (this.buttonIndex != detailAdBannerTopClickedEvent.buttonIndex) {
            return false;
        }
        // adInfo and advertiserInfo are dereferenced here, so both must be non-null for equals to
        // work.
        if (!this.adInfo.equals(detailAdBannerTopClickedEvent.adInfo)) {
            return false;
        }
        if (!this.advertiserInfo.equals(detailAdBannerTopClickedEvent.advertiserInfo)) {
            return false;
        }
        Parcelable.Creator<EntryPoint> creator = EntryPoint.CREATOR;
        return true;
    }

    @Override
    public AdInfo getAdInfo() {
        throw null;
    }

    @Override
    public AdvertiserInfo getAdvertiserInfo() {
        throw null;
    }

    @Override
    public EntryPoint getEntryPoint() {
        // Constant for every instance, which is why equals never compares an entry point.
        return EntryPoint.AdDetail;
    }

    @Override
    public int hashCode() {
        // Folds the values with multiplier 31: for buttonIndex 2 the running value is 62, then (62
        // + adInfo hash) * 31, then (that + advertiserInfo hash) * 31, plus the AdDetail hash,
        // which adds the same amount to every instance.
        return EntryPoint.AdDetail.hashCode() + ((this.advertiserInfo.hashCode() + ((this.adInfo.hashCode() + (Integer.hashCode(this.buttonIndex) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DetailAdBannerTopClickedEvent(buttonIndex=");
        sb.append(this.buttonIndex);
        sb.append(", adInfo=");
        sb.append(this.adInfo);
        sb.append(", advertiserInfo=");
        sb.append(this.advertiserInfo);
        sb.append(", entryPoint=");
        // The AdDetail entry point and the closing ")" are handed to UrlUtils.appendEntryPoint,
        // whose result is the returned string.
        return UrlUtils.appendEntryPoint(sb, EntryPoint.AdDetail, ")");
    }
}
