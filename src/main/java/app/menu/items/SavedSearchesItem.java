/*
 * Menu entry for saved searches, carrying the number of saved searches.
 */
package app.menu.items;

import app.text.UrlUtils;

public final class SavedSearchesItem extends MenuItem2 {
    public final int count;

    public SavedSearchesItem(int i) {
        // The count appears as the subtitle only when it is above zero: 2 gives "2", and 0 or a
        // negative count gives null; flags 40 drop the badge.
        super(R.string.menu_SavedSearches, i > 0 ? String.valueOf(i) : null, R.drawable.ic_menu_icon_saved_searches, null, 40);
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
        if (!(obj instanceof SavedSearchesItem)) {
            return false;
        }
        return this.count == ((SavedSearchesItem) obj).count;
    }

    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        return UrlUtils.appendAndBuild(new StringBuilder("SavedSearches(count="), this.count, ")");
    }
}
