/*
 * Value holding an ad list and a single-ad flag, with equality, hashing and text built from both
 * fields.
 */
package search.results2;

import java.util.ArrayList;

public final class WithAds implements ClickListener {
    public final ArrayList ads;
    public final boolean hasOneAd;

    public WithAds(ArrayList ads, boolean hasOneAd) {
        this.ads = ads;
        this.hasOneAd = hasOneAd;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WithAds)) {
            return false;
        }
        WithAds withAds = (WithAds) obj;
        // The lists are compared with ArrayList.equals, element by element in order.
        return this.ads.equals(withAds.ads) && this.hasOneAd == withAds.hasOneAd;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true, so a list hash of 1 with hasOneAd true gives
        // 1*31+1231 = 1262.
        return Boolean.hashCode(this.hasOneAd) + (this.ads.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Produces, for example, "WithAds(ads=[...], hasOneAd=true)".
        return com.google.android.gms.internal.measurement.w0_2.k(new StringBuilder("WithAds(ads=").append(this.ads)
                .append(", hasOneAd="), this.hasOneAd, ")");
    }
}
