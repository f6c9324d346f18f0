/*
 * Arranges the children that are not GONE in a grid that onMeasure sizes and onLayout then places.
 * Both split the visible children into rows of columnCount with chunked and compute the column
 * width the same way, so each child lands where it was measured. Every setter calls requestLayout,
 * so the next pass uses the new value.
 */
package app.filters.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * Lays its children out in a grid of [columnCount] equal columns, filled row by row, with
 * [horizontalSpacing] between the columns and [verticalSpacing] between the rows. Each row is as
 * tall as its tallest child.
 */
open class RadioGroupBase(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Kept at 1 or more, so the division in columnWidth and the chunk size passed to chunked stay
     * valid.
     */
    var columnCount = 1
        set(value) {
            field = max(1, value)
            requestLayout()
        }

    var horizontalSpacing = 0
        set(value) {
            field = value
            requestLayout()
        }

    var verticalSpacing = 0
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Width left for each column after padding and gaps; for example, width 300, padding 10 on
     * each side, 3 columns and spacing 5 give (300 - 20 - 10) / 3 = 90. A negative result becomes
     * 0.
     */
    private fun columnWidth(width: Int): Int =
        max(0, (width - paddingLeft - paddingRight - (columnCount - 1) * horizontalSpacing) / columnCount)

    private fun visibleChildren(): List<View> =
        (0 until childCount).map { getChildAt(it) }.filter { it.visibility != GONE }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // EXACTLY makes each child as wide as its column, and the UNSPECIFIED height lets it take
        // its own height.
        val childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth(width), MeasureSpec.EXACTLY)
        val childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var contentHeight = 0
        visibleChildren().chunked(columnCount).forEachIndexed { row, children ->
            var rowHeight = 0
            for (child in children) {
                child.measure(childWidthSpec, childHeightSpec)
                rowHeight = max(rowHeight, child.measuredHeight)
            }
            // Spacing is added only between rows, so two rows 40 and 60 tall with spacing 8 give
            // 108.
            contentHeight += rowHeight + if (row > 0) verticalSpacing else 0
        }
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(contentHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val columnWidth = columnWidth(right - left)
        var rowTop = paddingTop
        visibleChildren().chunked(columnCount).forEach { children ->
            var rowHeight = 0
            children.forEachIndexed { column, child ->
                val childLeft = paddingLeft + column * (columnWidth + horizontalSpacing)
                child.layout(childLeft, rowTop, childLeft + child.measuredWidth, rowTop + child.measuredHeight)
                rowHeight = max(rowHeight, child.measuredHeight)
            }
            rowTop += rowHeight + verticalSpacing
        }
    }
}
