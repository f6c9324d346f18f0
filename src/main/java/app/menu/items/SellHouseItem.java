/*
 * Menu entry for the user's property, carrying an enabled flag that the base class does not
 * receive.
 */
package app.menu.items;

import com.google.android.gms.internal.measurement.ToStringUtils;

public final class SellHouseItem extends MenuItem2 {
    public final boolean enabled;

    public SellHouseItem(boolean z) {
        // Flags 42 clear the subtitle and badge, so the entry has only its title and house icon
        // whatever the flag is.
        super(R.string.menu_MyProperty, null, R.drawable.ic_menu_icon_house, null, 42);
        this.enabled = z;
    }

    /**
     * Equality and hashCode depend only on the enabled flag, so SellHouseItem(true) and
     * SellHouseItem(false) are distinct, but two items with the same flag are equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SellHouseItem)) {
            return false;
        }
        return this.enabled == ((SellHouseItem) obj).enabled;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    public final String toString() {
        return ToStringUtils.appendBoolean(new StringBuilder("SellHouse(enabled="), this.enabled, ")");
    }
}
