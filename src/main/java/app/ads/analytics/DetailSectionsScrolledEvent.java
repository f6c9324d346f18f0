/*
 * Immutable scroll event holding ad info, a percentage string and a raw ArrayList of sections,
 * tied to the fixed AdDetail entry point. Equality compares all three values, and hashing mixes in
 * the constant entry point as well.
 */
package app.ads.analytics;

import app.item.AdInfoHolder;
import app.item.EntryPointEvent;
import user.tracking.EntryPoint;

import java.util.ArrayList;

/**
 * Detail Sections Scrolled
 */
public final class DetailSectionsScrolledEvent
        implements AdInfoHolder, EntryPointEvent {

    public final AdInfo adInfo;
    public final String percentage;
    /**
     * The list is stored as given, so later changes through the caller's reference alter equals
     * and hashCode results.
     */
    public final ArrayList sections;

    public DetailSectionsScrolledEvent(
            final AdInfo adInfo,
            final String percentage,
            final ArrayList sections
    ) {
        this.adInfo = adInfo;
        this.percentage = percentage;
        this.sections = sections;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DetailSectionsScrolledEvent)) return false;
        DetailSectionsScrolledEvent other = (DetailSectionsScrolledEvent) obj;
        if (!adInfo.equals(other.adInfo)) return false;
        if (!percentage.equals(other.percentage)) return false;
        // Every field is dereferenced, so a null adInfo, percentage or sections throws
        // NullPointerException.
        return sections.equals(other.sections);
    }

    @Override
    public int hashCode() {
        int result = adInfo.hashCode() * 31;
        // Order is ad info, entry point, percentage, then sections, with a multiply by 31 between
        // steps, so swapped values hash differently.
        result = (percentage.hashCode() + (EntryPoint.AdDetail.hashCode() + result) * 31) * 31;
        return sections.hashCode() + result;
    }

    @Override
    public AdInfo getAdInfo() {
        // always throws NullPointerException
        throw null;
    }

    @Override
    public EntryPoint getEntryPoint() {
        return EntryPoint.AdDetail;
    }

    @Override
    public String toString() {
        return "DetailSectionsScrolledEvent(adInfo=" + adInfo + ", entryPoint=" + EntryPoint.AdDetail
                + ", percentage=" + percentage + ", sections=" + sections + ")";
    }
}
