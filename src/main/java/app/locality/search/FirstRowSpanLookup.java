/*
 * Makes the first grid item span firstRowSpan spans and every other item one; with 3 and a
 * four-span grid, item 0 takes three.
 */
package app.locality.search;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FirstRowSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final int firstRowSpan;

    public FirstRowSpanLookup(int i) {
        this.firstRowSpan = i;
    }

    @Override
    public final int getSpanSize(int i) {
        return i == 0 ? this.firstRowSpan : 1;
    }
}
