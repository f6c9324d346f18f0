/*
 * Lays out the adapter's items in a grid of `columns` cells per row, with a "show more" button
 * below it. The table is always child 0 and the button child 1, and the `showMoreTextVisible`
 * setter relies on that order when it swaps the button. Set `adapter` and `columns` before calling
 * `setItems`, which fills the adapter's list and builds the rows. On each measure pass, rows past
 * `maxLines` are hidden, but only when at least two extra rows exist, and `onAllContentShown` is
 * told whether every row is visible.
 */
package it.mivenia.android.widget

import obnevan.ClickHandler
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R
import kotlin.math.ceil
import kotlin.math.roundToInt
import units.dpToPx as dp
import app.search.ui.CheckboxGroupViewModelState
import app.search.ui.ListBaseAdapter

class ExpandableTableLayout<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    /**
     * -1 means no limit; `onMeasure` only collapses rows when this differs from -1.
     */
    private var maxLines: Int = -1

    /**
     * Read only when `setItems` builds rows, so changing it does not rearrange rows that are
     * already built.
     */
    var columns = 1

    var adapter: ListBaseAdapter? = null

    /**
     * Changing the value rebuilds the button, because `createShowMoreButton` reads this flag to
     * decide centering; the old button is assumed to sit at child index 1.
     */
    var showMoreTextVisible: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                showMoreButton = createShowMoreButton(context)
                removeViewAt(1)
                addView(showMoreButton, 1)
            }
        }

    /**
     * When false, the button stays hidden even when rows are collapsed.
     */
    var showMoreVisible: Boolean = true

    var onShowMoreClickListener: CheckboxGroupViewModelState? = null

    /**
     * Called on every measure pass with true when all rows are shown and false when some are
     * hidden.
     */
    var onAllContentShown: ((Boolean) -> Unit)? = null

    private val table = TableLayout(context)
    lateinit var showMoreButton: MaterialButton

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTableLayout, 0, 0)
        maxLines = a.getInt(R.styleable.ExpandableTableLayout_etl_maxLines, -1)
        a.recycle()

        orientation = VERTICAL

        // Table goes in at index 0 before the button at index 1; the property setter and the
        // layout order depend on this.
        table.apply { setShrinkAllColumns(true) }.also {
            addView(it, 0)
        }
        showMoreButton = createShowMoreButton(context)
        addView(showMoreButton, 1)
        visibility = View.VISIBLE
    }

    fun setMaxLines(max: Int) {
        maxLines = max
        requestLayout()
        invalidate()
    }

    /**
     * Rounds item count divided by `columns` up, so a partly filled last row still counts: 7 items
     * in 3 columns gives 2.33, which becomes 3 rows. A missing adapter or list gives 0.
     */
    private fun getRows() = ceil(
        adapter?.items?.size?.toFloat()?.div(
            columns.toFloat()
        ) ?: 0.0f
    ).roundToInt()

    fun createShowMoreButton(context: Context): MaterialButton {
        return MaterialButton(
            context,
            null,
            R.attr.borderlessButtonStyle
        ).apply {
            id = R.id.etl_show_more_button
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                topMargin = resources.getDimensionPixelSize(R.dimen.rounded_corner_radius)
                // Centering is applied only when `showMoreTextVisible` is true at creation time,
                // which is why the setter recreates the button.
                if (showMoreTextVisible) {
                    gravity = Gravity.CENTER
                    setGravity(Gravity.CENTER)
                }
            }
            text = context.getString(R.string.all)
            setOnClickListener(ClickHandler(this@ExpandableTableLayout, 3))
        }
    }

    /**
     * Does nothing without an adapter; otherwise replaces the adapter's list with `items` and
     * rebuilds every row from scratch.
     */
    fun setItems(items: List<T>) {
        val adapter = adapter ?: return
        table.removeAllViews()
        adapter.items.clear()

        adapter.items.addAll(items)

        val rows = getRows()
        var itemIndex = 0
        for (rowIndex in 0 until rows) {

            val row = TableRow(getContext())

            row.weightSum = columns.toFloat()
            var columnIndex = 0
            // The post-increment runs the loop exactly `columns` times per row; cells past the
            // last item are skipped, so the final row may hold fewer views.
            while (columnIndex++ < columns) {
                if (itemIndex < adapter.items.size) {

                    // No convert view is passed, so each cell is a freshly created view.
                    val view = adapter.getView(itemIndex, null, table)
                        .also {
                            // Zero width with weight 1 against a weight sum of `columns` gives
                            // each cell 1/columns of the row, even in a short last row.
                            val params = TableRow.LayoutParams(
                                0,
                                LayoutParams.WRAP_CONTENT,
                                1f
                            ).apply {
                                // space between items
                                if (columns > 1 && itemIndex % columns != 0) {
                                    // Only cells outside the first column get the gap: with 3
                                    // columns, item 4 has 4 % 3 = 1 and gets 8dp, while item 3
                                    // gets none.
                                    leftMargin = 8.dp(it.context)
                                }
                            }
                            it.layoutParams = params
                        }

                    row.addView(view)
                    itemIndex++
                }
            }
            table.addView(row)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var shouldExpand = false
        val childCount = table.childCount
        // Collapses only when rows exceed `maxLines` by two or more. With maxLines 3, 4 rows all
        // stay visible and the button is hidden; with 5 rows, rows 0–2 show and rows 3–4 are gone.
        if (maxLines != -1 && childCount > maxLines && childCount - maxLines >= 2) {
            for (i in 0 until childCount) {
                val visibility = if (i < maxLines) View.VISIBLE else View.GONE
                table.getChildAt(i).visibility = visibility
            }
            if (showMoreVisible) showMoreButton.visibility = View.VISIBLE
        } else {
            shouldExpand = true
            for (i in 0 until childCount) {
                val visibility = View.VISIBLE
                table.getChildAt(i).visibility = visibility
            }
            showMoreButton.visibility = View.GONE
        }

        // Reported before measuring, on every pass, not only when the state changes.
        onAllContentShown?.invoke(shouldExpand)

        // Visibility is set before the parent measures, so rows marked GONE take no space in this
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
