/*
 * Holds two lists as untyped first and second fields, fixed at construction.
 */
package app.menu.items;

import java.util.List;

public final class ListPair {
    public final Object first;
    public final Object second;

    public ListPair(List list, List list2) {
        this.first = list;
        this.second = list2;
    }
}
