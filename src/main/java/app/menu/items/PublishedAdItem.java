/*
 * Menu entry for the user's published ads that carries a count.
 */
package app.menu.items;

import app.text.UrlUtils;

public final class PublishedAdItem extends MenuItem2 {
    public final int count;

    public PublishedAdItem(int i) {
        // The subtitle is always the count as text, even for 0 or negative values; flags 40 drop
        // the badge.
        super(R.string.menu_PublishedAd, String.valueOf(i), R.drawable.ic_myaccount_tab_myads, null, 40);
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
        if (!(obj instanceof PublishedAdItem)) {
            return false;
        }
        return this.count == ((PublishedAdItem) obj).count;
    }

    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        return UrlUtils.appendAndBuild(new StringBuilder("PublishedAd(count="), this.count, ")");
    }
}
