/*
 * Vertical layout with a header and a container of checkbox views built from a list of CheckboxRow
 * models. Assigning checkboxList rebuilds everything: it removes the old container, picks a new
 * one from the grid, single-row and column settings, adds one CheckableView per row, and inserts
 * the container. Those settings are read only at that moment, so setColumnCount, setSingleRow and
 * setGridView must be called before the list is assigned. singleSelection and the change listener
 * are read on each check change, so they can be set at any time. Each change is written back into
 * its row model and then forwarded to the listener.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateMarginsRelative
import androidx.viewbinding.ViewBindings
import app.adapters.MultiTypeHolder
import app.filters.widget.CheckableView
import app.filters.widget.CheckboxChangedListener
import app.filters.widget.ColumnGridLayout
import app.filters.widget.FlowLayout
import app.filters.widget.FlowLayout.LayoutParams as FlowLayoutParams
import app.helpers.ViewDimens
import app.model.CheckboxRow
import app.resources.StyleableIds
import app.ui.layout.SwitchingLayoutChangeListener

class FilterCheckboxGroupLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 2130969280) {

    /**
     * Spacing between checkboxes, read lazily from a dimension resource; childMargin truncates it
     * to whole pixels.
     */
    private val childMarginLazy = ViewDimens.lazyDimension(this, 2131165643)
    private val header: MultiTypeHolder

    /**
     * Current checkbox container. It is null until the first list is assigned and is replaced on
     * every later assignment.
     */
    internal var containerView: ViewGroup? = null
    private var columnCount = 0
    private var singleSelection = false
    private var singleRow = false

    private var gridView = false
    /**
     * The one checked view tracked for single selection. When several rows start checked, the last
     * of them ends up here.
     */
    private var checkedView: CheckableView? = null
    var checkboxList: List<CheckboxRow> = listOf()
        set(value) {
            field = value
            // The previous container and its tracked selection are dropped before the new one is
            // built, so old views no longer take part in selection.
            containerView?.let { removeView(it) }
            checkedView = null
            if (singleRow) {
                // Single-row mode forces one column per item; for example, 4 rows give columnCount
                // 4, which also makes column false below.
                columnCount = checkboxList.size
            }
            // True when there are fewer items than columns. For example, 2 items with columnCount
            // 3 give a horizontal row with weightSum 3, so each item takes a third of the width
            // and the last third stays empty.
            val column = checkboxList.size < columnCount
            containerView = if (gridView && column) {
                LinearLayout(context).apply {
                    orientation = HORIZONTAL
                    weightSum = columnCount.toFloat()
                }
            } else if (gridView || singleRow) {
                // Otherwise a grid is used when gridView or singleRow is set, and a FlowLayout in
                // every other case.
                ColumnGridLayout(context, null, 0).apply {
                    // Default styled attributes of the grid, then overridden by this layout
                    mode = 1
                    // Reads the grid's default column count and spacing from its styled
                    // attributes, then overwrites both with this layout's columnCount and
                    // childMargin.
                    val array = context.obtainStyledAttributes(null, StyleableIds.ColumnGridLayout, 0, 0)
                    this.columnCount = array.getInteger(1, 1)
                    this.childSpacing = array.getDimensionPixelSize(0, 0)
                    array.recycle()
                    this.columnCount = this@FilterCheckboxGroupLayout.columnCount
                    childSpacing = childMargin
                }
            } else {
                FlowLayout(context, null, 0)
            }.apply {
                id = 2131362202
            }
            checkboxList.forEach { row ->
                containerView!!.addView(
                    CheckableView(context, null, 2130968804).apply {
                        isClickable = true
                        isChecked = row.checked
                        if (row.checked) {
                            checkedView = this
                        }
                        setOnCheckedChangeListener { _, _ ->
                            if (singleSelection) {
                                // Single-selection step. Unchecking the previous view fires that
                                // view's own listener; by then checkedView is already this view,
                                // so the previous one only updates its row and reports false.
                                if (isChecked) {
                                    val previous = checkedView
                                    checkedView = this
                                    if (previous !== this) {
                                        previous?.isChecked = false
                                    }
                                } else if (checkedView === this) {
                                    // Unchecking the tracked view leaves nothing selected, so at
                                    // most one box is checked but none is required.
                                    checkedView = null
                                }
                            }
                            // The model is updated before notifying, so the listener sees the
                            // row's new state.
                            row.checked = isChecked
                            onCheckboxChangedListener?.onItemChecked(
                                item = row,
                                checked = isChecked
                            )
                        }
                        text = row.title
                        maxLines = 1
                        if (singleRow) {
                            textAlignment = TEXT_ALIGNMENT_CENTER
                        }
                        // containerView already holds the new container here, because the
                        // assignment above finishes before the rows are added. Flow children wrap
                        // their content with childMargin spacing on both axes. LinearLayout
                        // children share the width equally by weight and get childMargin at their
                        // end. Other containers keep the default params from addView.
                        val params = when (containerView) {
                            is FlowLayout -> FlowLayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                            ).also {
                                it.horizontalSpacing = childMargin
                                it.verticalSpacing = childMargin
                            }
                            is LinearLayout -> LayoutParams(
                                0,
                                LayoutParams.WRAP_CONTENT
                            ).apply {
                                weight = 1F
                                updateMarginsRelative(
                                    marginStart,
                                    topMargin,
                                    childMargin,
                                    bottomMargin
                                )
                            }
                            else -> null
                        }
                        if (params != null) {
                            layoutParams = params
                        }
                    }
                )
            }
            // Index 1 puts the container right after the first child added by the inflated layout.
            addView(containerView, 1)
            containerView!!.addOnLayoutChangeListener(SwitchingLayoutChangeListener(this, 6))
            requestLayout()
        }

    private var onCheckboxChangedListener: CheckboxChangedListener? = null
    private val childMargin get() = childMarginLazy.value.toInt()
    var childHeight = 0

    init {
        LayoutInflater.from(context).inflate(2131558663, this)
        val headerView = ViewBindings.findChildViewById<TextView>(this, 2131362443)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362443))
        // Wraps the inflated TextView; every title and icon setter below goes through it.
        header = MultiTypeHolder(headerView, 28)
        orientation = VERTICAL
    }

    fun setTitle(titleRes: Int) {
        header.setTextRes(titleRes)
    }

    fun setTitle(title: String?) {
        header.showText(title)
    }

    fun setIcon(icon: Drawable) {
        header.setIcon(icon)
    }

    fun setIcon(iconRes: Int) {
        header.setIconRes(iconRes)
    }

    /**
     * Takes effect only at the next checkboxList assignment, and single-row mode overwrites it
     * with the list size.
     */
    fun setColumnCount(columnCount: Int) {
        this.columnCount = columnCount
    }

    fun getColumnCount(): Int {
        return columnCount
    }

    /**
     * Read at every check change, so it also applies to checkboxes that are already built.
     */
    fun setSingleSelection(singleSelection: Boolean) {
        this.singleSelection = singleSelection
    }

    fun setSingleRow(singleRow: Boolean) {
        this.singleRow = singleRow
    }

    fun setOnCheckboxChangedListener(onCheckboxChangedListener: CheckboxChangedListener?) {
        this.onCheckboxChangedListener = onCheckboxChangedListener
    }

    fun setGridView(gridView: Boolean) {
        this.gridView = gridView
    }
}
