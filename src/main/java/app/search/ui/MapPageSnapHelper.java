/*
 * Snap helper that moves a fling exactly one page away from the map's selected position, instead
 * of using fling strength.
 */
package app.search.ui;

import androidx.recyclerview.widget.RecyclerView;

import it.mivenia.android.widget.ListingViewMap;

import kotlin.ranges.RangesKt;

import snap.EdgeSnapHelper;

public final class MapPageSnapHelper extends EdgeSnapHelper {
    public final ListingViewMap map;

    public MapPageSnapHelper(ListingViewMap listingViewMap) {
        super(8388611);
        this.map = listingViewMap;
    }

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = this.map.selectedPosition;
        // Zero or positive velocity goes forward and negative goes back. The result is clamped to
        // valid indexes: with 5 items and 4 selected, a forward fling stays at 4. A manager that
        // can't scroll horizontally yields -1, which is clamped to 0.
        if (layoutManager.canScrollHorizontally()) {
            if (velocityX >= 0) {
                position++;
            } else {
                position--;
            }
        } else {
            position = -1;
        }
        return RangesKt.coerceIn(position, 0, layoutManager.getItemCount() - 1);
    }
}
