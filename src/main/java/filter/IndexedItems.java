/*
 * Pairs a list of items with an int index, both fixed at construction and not checked against each
 * other.
 */
package filter;

import java.util.List;

import app.map.search2.FilterItemBase;

public final class IndexedItems extends FilterItemBase {
    public final int selectedIndex;
    public final List items;

    public IndexedItems(List items, int index) {
        this.items = items;
        this.selectedIndex = index;
    }
}
