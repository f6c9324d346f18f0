/*
 * Menu entry for property valuations that carries a count.
 */
package app.menu.items;

import app.text.UrlUtils;

public final class PropertyValuationsItem extends MenuItem2 {
    public final int count;

    public PropertyValuationsItem(int i) {
        // Unlike the saved-ads entries, the subtitle is always the count, so 0 shows as "0"; flags
        // 40 drop the badge.
        super(R.string.myValuations, String.valueOf(i), R.drawable.ic_menu_icon_valuations, null, 40);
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
        if (!(obj instanceof PropertyValuationsItem)) {
            return false;
        }
        return this.count == ((PropertyValuationsItem) obj).count;
    }

    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        return UrlUtils.appendAndBuild(new StringBuilder("PropertyValuations(count="), this.count, ")");
    }
}
