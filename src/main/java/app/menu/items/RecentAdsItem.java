/*
 * Fixed recent-ads menu entry with one shared RECENT_ADS instance.
 */
package app.menu.items;

public final class RecentAdsItem extends MenuItem2 {
    /**
     * Flags 40 would keep a subtitle and drop the badge, but both are passed as null, so the entry
     * shows only its title and icon.
     */
    public static final RecentAdsItem RECENT_ADS = new RecentAdsItem(R.string.menu_RecentAds, null, R.drawable.ic_menu_icon_adlist, null, 40);

    /**
     * Equality is by class alone, and the hashCode is a constant to match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof RecentAdsItem);
    }

    public final int hashCode() {
        return -295758817;
    }

    public final String toString() {
        return "RecentAds";
    }

    public RecentAdsItem(int i, String str, int i2, Integer num, int i3) {
        super(i, str, i2, num, i3);
    }
}
