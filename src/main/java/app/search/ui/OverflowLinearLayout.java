/*
 * Linear layout that, once wrapping is enabled, drops trailing children that do not fit its own
 * measured width. After the normal measure, it re-measures every child and sums the widths plus
 * end margins. If the sum is too wide, it removes children from the end until the rest fit. The
 * overflowing flag gates the whole pass.
 */
package app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import strings.StringBuilders;

public abstract class OverflowLinearLayout extends LinearLayout {
    /**
     * True while trimming runs and reset once the remaining children fit. It stays true if even
     * the first child alone is wider than the layout, because the loop then ends without the
     * reset, and every later measure skips the pass.
     */
    public boolean overflowing;
    /**
     * Starts false, so nothing is trimmed until a caller enables it.
     */
    public boolean wrapEnabled;

    public OverflowLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override // android.widget.LinearLayout, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.overflowing || !this.wrapEnabled) {
            return;
        }
        int totalWidth = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            // Children are re-measured with the layout's own specs, and only end margins are
            // added; start margins and padding are not counted.
            child.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = child.getMeasuredWidth();
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            int marginEnd = 0;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginEnd = ((ViewGroup.MarginLayoutParams) layoutParams).getMarginEnd();
            }
            totalWidth += marginEnd + measuredWidth;
        }
        int availableWidth = getMeasuredWidth();
        if (totalWidth > availableWidth) {
            this.overflowing = true;
            // Remove trailing children until the remaining ones fit
            for (int index = getChildCount() - 1; -1 < index; index--) {
                View child = getChildAt(index);
                if (child == null) {
                    throw new IndexOutOfBoundsException(StringBuilders.wrap(index, "Index: ", ", Size: ")
                            .append(getChildCount()).toString());
                }
                int measuredWidth = child.getMeasuredWidth();
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                int marginEnd = 0;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginEnd = ((ViewGroup.MarginLayoutParams) layoutParams).getMarginEnd();
                }
                int childWidth = measuredWidth + marginEnd;
                // The fit check comes before each removal, so removal stops as soon as the sum
                // fits. For example, with width 300 and children of 120, 120 and 120, the total of
                // 360 removes the last child, leaving 240, which fits, so two children stay.
                if (totalWidth <= availableWidth) {
                    this.overflowing = false;
                    return;
                }
                totalWidth -= childWidth;
                // The child is removed from the layout itself, not hidden, so a later wider
                // measure does not bring it back.
                removeViewAt(index);
            }
        }
    }
}
