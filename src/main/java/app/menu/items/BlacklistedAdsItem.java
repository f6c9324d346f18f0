package app.menu.items;

import app.text.UrlUtils;

/**
 * Menu entry for blacklisted ads that shows its count as the subtitle only when the count is
 * positive.
 */
public final class BlacklistedAdsItem extends MenuItem2 {
    public final int count;

    public BlacklistedAdsItem(int i) {
        // Flags 40 keep the subtitle and drop the badge; count 5 gives subtitle "5", while count 0
        // or a negative count gives null.
        super(R.string.menu_BlacklistedAds, i > 0 ? String.valueOf(i) : null, R.drawable.ic_menu_icon_blocked, null, 40);
        this.count = i;
    }

    /**
     * Two items are equal only when their counts match, and hashCode is derived from the same
     * count.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlacklistedAdsItem)) {
            return false;
        }
        return this.count == ((BlacklistedAdsItem) obj).count;
    }

    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        return UrlUtils.appendAndBuild(new StringBuilder("BlacklistedAds(count="), this.count, ")");
    }
}
