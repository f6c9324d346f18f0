/*
 * List state holding a visible item count, with equality and hash both based on that single int.
 */
package app.search;

import strings.UrlUtils;

public final class VisibleState implements SearchListState {
    public final int itemsCount;

    public VisibleState(int i) {
        this.itemsCount = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VisibleState)) {
            return false;
        }
        return this.itemsCount == ((VisibleState) obj).itemsCount;
    }

    public final int hashCode() {
        // For an itemsCount of 12 the hash is 12, since Integer.hashCode returns the value itself.
        return Integer.hashCode(this.itemsCount);
    }

    public final String toString() {
        // The label is Visible, so a count of 12 prints starting with Visible(itemsCount= before
        // the helper appends 12 and the closing bracket.
        StringBuilder sb = new StringBuilder("Visible(itemsCount=");
        return UrlUtils.finishToString(sb, this.itemsCount, ")");
    }
}
