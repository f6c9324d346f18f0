package app.filters.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children out in rows of [columnCount] cells, [childSpacing] apart in both directions.
 * Every row is as tall as the tallest child, which [childHeight] tells once the grid is measured.
 * In [mode] 1 each child fills the width of its column; otherwise it keeps its own width.
 */
class ColumnGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    var mode = 0
        set(value) {
            field = value
            requestLayout()
        }

    var columnCount = 1
        set(value) {
            field = value.coerceAtLeast(1)
            requestLayout()
        }

    var childSpacing = 0
        set(value) {
            field = value
            requestLayout()
        }

    /** The height of one row, as the last measure found it. */
    var childHeight = 0
        private set

    private val columnWidth: Int
        get() = ((measuredWidth - paddingLeft - paddingRight - childSpacing * (columnCount - 1)) / columnCount)
            .coerceAtLeast(0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val cellWidth = ((width - paddingLeft - paddingRight - childSpacing * (columnCount - 1)) / columnCount)
            .coerceAtLeast(0)
        val childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, if (mode == 1) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST)
        val childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var rowHeight = 0
        var cells = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            child.measure(childWidthSpec, childHeightSpec)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
            cells++
        }
        childHeight = rowHeight
        val rows = (cells + columnCount - 1) / columnCount
        val height = paddingTop + paddingBottom + rows * rowHeight + (rows - 1).coerceAtLeast(0) * childSpacing
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cellWidth = columnWidth
        var cell = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val left = paddingLeft + (cell % columnCount) * (cellWidth + childSpacing)
            val top = paddingTop + (cell / columnCount) * (childHeight + childSpacing)
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            cell++
        }
    }
}
