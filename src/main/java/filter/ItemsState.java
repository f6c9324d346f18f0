/*
 * A FilterItemBase holding a single list of items, set at construction.
 */
package filter;

import java.util.List;

import app.map.search2.FilterItemBase;

public final class ItemsState extends FilterItemBase {
    public final List items;

    public ItemsState(List items) {
        this.items = items;
    }
}
