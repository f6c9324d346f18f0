package filter;

import java.util.ArrayList;

import app.map.search2.FilterItemBase;

/**
 * Stores the passed list itself, so later changes to that list show through.
 */
public final class ItemsState extends FilterItemBase {
    public final ArrayList items;

    public ItemsState(ArrayList items) {
        this.items = items;
    }
}
