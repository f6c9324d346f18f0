/*
 * Fixed "publish a listing" menu entry with one shared PUBLISH_LISTING instance.
 */
package app.menu.items;

public final class PublishListingItem extends MenuItem2 {
    /**
     * Flags 42 clear the subtitle and badge, which are already null here, leaving only the title
     * and the add-listing icon.
     */
    public static final PublishListingItem PUBLISH_LISTING = new PublishListingItem(R.string.headline_welcomescreen_publish_ad, null, R.drawable.ic_menu_icon_menu_add_listing, null, 42);

    /**
     * Equality is by class alone, so any PublishListingItem equals the shared instance; the
     * constant hashCode keeps equal items consistent.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PublishListingItem);
    }

    public final int hashCode() {
        return 861325547;
    }

    public final String toString() {
        return "PublishListing";
    }

    public PublishListingItem(int i, String str, int i2, Integer num, int i3) {
        super(i, str, i2, num, i3);
    }
}
