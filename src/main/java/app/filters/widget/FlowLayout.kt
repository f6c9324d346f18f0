/*
 * Lays children out left to right and wraps them onto a new row when the next one would pass the
 * available width. onMeasure measures every visible child, works out the row height and total
 * height, and saves the row height in lineHeight. onLayout then places children from the padding
 * corner and steps down by that saved height on each wrap, so a layout pass relies on the
 * preceding measure. Every child must carry FlowLayout.LayoutParams, whose spacings add gaps after
 * each child and below each row.
 */
package app.filters.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class FlowLayout(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : ViewGroup(context, attrs, defStyle) {

    /**
     * Tallest child plus its vertical spacing, set by onMeasure and used by onLayout as the step
     * for every row.
     */
    private var lineHeight = 0

    class LayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
        var horizontalSpacing = 0
        var verticalSpacing = 0
    }

    /**
     * Only FlowLayout.LayoutParams pass, since both passes cast each child's params to that type.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is LayoutParams
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        // Default params have zero size and zero spacing.
        return LayoutParams(0, 0)
    }

    override fun onLayout(bl: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Wrapping here is checked against the full width, padding included, while each row starts
        // at paddingLeft.
        val widthSize: Int = right - left
        var parentLeft: Int = this.paddingLeft
        var parentTop: Int = this.paddingTop
        val childCount: Int = childCount
        for (i6 in 0 until childCount) {
            val child: View = getChildAt(i6)
            if (child.visibility != GONE) {
                val childWidth: Int = child.measuredWidth
                val childHeight: Int = child.measuredHeight
                val childParams: LayoutParams = child.layoutParams as LayoutParams
                // start a new line when the child does not fit
                if (parentLeft + childWidth > widthSize) {
                    parentLeft = this.paddingLeft
                    // Every row moves down by the same saved lineHeight, not by the height of its
                    // own tallest child.
                    parentTop += this.lineHeight
                }
                child.layout(parentLeft, parentTop, parentLeft + childWidth, parentTop + childHeight)
                // The horizontal spacing is added after each child, including the last one in a
                // row.
                parentLeft = parentLeft + childWidth + childParams.horizontalSpacing
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no width limit there is nowhere to wrap, so the default sizing is used and the
        // children are not measured here.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var heightSize2: Int = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        var widthUsed: Int = paddingLeft
        var heightUsed: Int = paddingTop
        val heightSpecMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        // Under an AT_MOST parent children are capped at the
        // available height, otherwise they are measured UNSPECIFIED.
        val heightMeasureSpecAt: Int = if (heightSpecMode == MeasureSpec.AT_MOST) {
            MeasureSpec.makeMeasureSpec(
                heightSize2, MeasureSpec.AT_MOST
            )
        } else {
            MeasureSpec.makeMeasureSpec(
                0, MeasureSpec.UNSPECIFIED
            )
        }
        val childCount: Int = childCount
        var maxLineHeight = 0
        for (i6 in 0 until childCount) {
            val child: View = getChildAt(i6)
            if (child.visibility != GONE) {
                val childParams: LayoutParams = child.layoutParams as LayoutParams
                // Each child is capped at the padded width.
                child.measure(
                    MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), heightMeasureSpecAt
                )
                val widthMeasuredSpec: Int = child.measuredWidth
                // The maximum is updated before the wrap check and never reset, so each wrap adds
                // the tallest height seen so far, including the child that opens the new row.
                maxLineHeight = max(maxLineHeight, child.measuredHeight + childParams.verticalSpacing)
                if (widthUsed + widthMeasuredSpec > widthSize) {
                    widthUsed = paddingLeft
                    heightUsed += maxLineHeight
                }
                widthUsed = widthUsed + widthMeasuredSpec + childParams.horizontalSpacing
            }
        }
        this.lineHeight = maxLineHeight
        // UNSPECIFIED takes the content height, AT_MOST the smaller of content and available
        // height, and EXACTLY keeps the given size less vertical padding. Example: width 100, no
        // padding or spacing, children 40, 40 and 30 wide and 20 tall; used width goes 40, 80,
        // then 80 + 30 > 100 wraps, heightUsed becomes 20, and UNSPECIFIED gives 20 + 20 = 40.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightSize2 = heightUsed + maxLineHeight
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            val calculate: Int = heightUsed + maxLineHeight
            if (calculate < heightSize2) {
                heightSize2 = calculate
            }
        }
        // The measured width is the given width less horizontal padding, whatever the width mode.
        setMeasuredDimension(widthSize, heightSize2)
    }
}
