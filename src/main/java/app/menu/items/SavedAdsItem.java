/*
 * Menu entry for saved ads, carrying the number of saved ads.
 */
package app.menu.items;

import app.text.UrlUtils;

public final class SavedAdsItem extends MenuItem2 {
    public final int count;

    public SavedAdsItem(int i) {
        // The count is shown as the subtitle only when positive: 3 gives "3", and 0 gives no
        // subtitle; flags 40 drop the badge.
        super(R.string.menu_SavedAds, i > 0 ? String.valueOf(i) : null, R.drawable.ic_menu_icon_favourites, null, 40);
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
        if (!(obj instanceof SavedAdsItem)) {
            return false;
        }
        return this.count == ((SavedAdsItem) obj).count;
    }

    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        return UrlUtils.appendAndBuild(new StringBuilder("SavedAds(count="), this.count, ")");
    }
}
