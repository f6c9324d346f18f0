/*
 * Parcelable base for a group of map items with an id. Subclasses supply the display name and say
 * whether the group can expand and whether it can be selected.
 */
package app.filters.zones;

import android.os.Parcelable;

import java.util.List;

public abstract class MapItemGroup implements Parcelable {

    public final String itemId;
    public final List items;

    public MapItemGroup(String itemId, List items) {
        this.itemId = itemId;
        this.items = items;
    }

    public abstract String getName();

    public List getItems() {
        return this.items;
    }

    public String getId() {
        return this.itemId;
    }

    public abstract boolean isExpandable();

    public abstract boolean isSelectable();
}
