/*
 * Builds text chips from lists of labels inside the parent ConstraintLayout and arranges them as a
 * Flow. showItems first removes the chips made by the previous call, then creates new TextViews,
 * adds them to the parent and records their ids in viewIds. Finally it sets the Flow's
 * referencedIds from viewIds. When maxItems limits the count, the leftover labels are kept in
 * extraItems and one expand chip showing their count is added. Clicking that chip removes it, adds
 * chips for the leftover labels and notifies showItemsListener.
 */
package it.mivenia.android.widget

import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.content.Context
import android.widget.TextView
import app.util4.AppUtils.Companion.isRtl
import app.utils2.AppUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import dimension.DimensionUtils

/**
 * Layout that allows to show a fixed number of items in two groups: the visible items and
 * the overflow items.
 * To show the items, call the [showItems] method.
 */
class OverFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Flow(context, attrs) {

    /**
     * Overflow labels shown when the expand view is clicked. Every call recomputes this list; with
     * maxItems -1 it is emptied.
     */
    private var extraItems = emptyList<CharSequence>()
    /**
     * Ids of the TextViews made by createItemView, in creation order. They become the Flow's
     * referencedIds, and the next showItems call uses them to remove the old views.
     */
    private val viewIds: ArrayList<Int> = arrayListOf()

    /**
     * Passed as the defStyleRes of each ordinary chip; 0 when the attribute is missing.
     */
    @StyleRes
    private var itemStyle: Int = DEFAULT_VALUE

    @StyleRes
    private var expandStyle: Int = DEFAULT_VALUE

    /**
     * Format string for the expand chip, given the overflow count as its argument; 0 makes the
     * label "+N" instead.
     */
    @StringRes
    private var expandTextResId: Int = DEFAULT_VALUE

    // The max number of items to show.
    // If -1 all items are visible.
    var maxItems: Int = -1

    /**
     * Called with this layout after a click on the expand chip has added the overflow chips.
     */
    private var showItemsListener: OnClickListener? = null
    /**
     * Used both as the elevation of the chip background overlay and as each TextView's elevation.
     */
    private val itemElevation: Float = resources.getDimensionPixelSize(R.dimen.XS).toFloat()

    /**
     * This is a getter, so each read builds a new drawable and no two chips share one. The shape
     * comes from the chip shape appearance, with a 1dp stroke in the theme's colorPrimary.
     */
    private val chipDrawable: Drawable
        get() = MaterialShapeDrawable
            .createWithElevationOverlay(
                ContextThemeWrapper(context, R.style.ImmBiz_CategoryBackground),
                itemElevation,
                null,
            ).apply {
                val shapeAppearanceModel = ShapeAppearanceModel.builder(
                    context, 0, R.style.ShapeAppearance_Chip_BottomLeftAndTopRight
                ).build()
                setShapeAppearanceModel(shapeAppearanceModel)
                setStrokeWidth(
                    DimensionUtils.dpToPx(1, context)
                )
                setStrokeColor(
                    android.content.res.ColorStateList.valueOf(
                        with(AppUtils) { context.resolveThemeAttribute(R.attr.colorPrimary) }
                    )
                )
            }

    /**
     * Null when there is no parent, and then the safe calls skip every add and remove. The cast
     * fails for a parent that is not a ConstraintLayout.
     */
    private val parentLayout: ConstraintLayout?
        get() = parent as ConstraintLayout?

    init {
        // Without attrs the defaults stay and no horizontal bias is set.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.OverFlowLayout, 0, 0).apply {
                maxItems = getInt(R.styleable.OverFlowLayout_maxItems, -1)
                itemStyle = getResourceId(R.styleable.OverFlowLayout_itemStyle, 0)
                expandStyle = getResourceId(R.styleable.OverFlowLayout_expandStyle, 0)
                expandTextResId = getResourceId(R.styleable.OverFlowLayout_expandText, 0)
                recycle()
            }

            // Aligns the chips to the start side: bias 1 puts them on the right in RTL, and bias 0
            // puts them on the left otherwise.
            if (resources.isRtl) setHorizontalBias(1f) else setHorizontalBias(0f)
        }
    }

    /**
     * The parent's constraints are cloned only after addView, so the set already holds the new id.
     * constrainedWidth keeps long labels within their constraints.
     */
    private fun addItemView(view: TextView) {
        parentLayout?.addView(view)
        ConstraintSet().apply {
            clone(parentLayout)
            getConstraint(view.id).layout.constrainedWidth = true
            applyTo(parentLayout)
        }
    }

    fun setOnShowOverFlowItemsClickListener(listener: OnClickListener?) {
        showItemsListener = listener
    }

    /**
     * Shows up to [maxItems] of the given [items]; the remaining ones, followed by [extraItems],
     * are shown when the expand item is clicked.
     * If [maxItems] is -1 all [items] and [extraItems] are shown.
     */
    fun showItems(
        items: List<CharSequence>, extraItems: List<CharSequence>
    ) {
        // Clears the chips of the previous call so that repeated calls do not pile up.
        viewIds.forEach {
            val child = parentLayout?.getViewById(it)
            parentLayout?.removeView(child)
        }
        viewIds.clear()

        // Example: maxItems 2, items [a,b,c], extraItems [d] gives chips a and b, this.extraItems
        // [c,d], and an expand label "+2".
        if (maxItems != -1) {
            val visibleItems = items.take(maxItems)
            // If maxItems exceeds items.size, take keeps every item and drop returns empty, so
            // only the given extraItems overflow. A negative value other than -1 makes take throw.
            this.extraItems = items.drop(maxItems) + extraItems
            for (item in visibleItems) {
                val view = createItemView(itemStyle, item)
                view.tag = "item_tag"
                view.background = chipDrawable
                addItemView(view)
            }
        } else {
            // With no limit, every label is shown right away and nothing is left to expand.
            this.extraItems = emptyList()
            for (item in items + extraItems) {
                val view = createItemView(itemStyle, item)
                view.tag = "item_tag"
                view.background = chipDrawable
                addItemView(view)
            }
        }

        // The expand chip appears only when something overflows, which includes maxItems 0 with a
        // non-empty list.
        if (this.extraItems.isNotEmpty()) {
            val overflowItemsTitle = if (expandTextResId == 0) {
                "+" + this.extraItems.size
            } else {
                context.getString(expandTextResId, this.extraItems.size)
            }
            val onExpandClick = OnClickListener {
                onExpandClick(this, it)
            }
            val view = createItemView(expandStyle, overflowItemsTitle)
            view.tag = "expand"
            view.setOnClickListener(onExpandClick)
            addItemView(view)
        }
        // Set last, so the Flow also arranges the expand chip.
        referencedIds = viewIds.toIntArray()
    }

    private fun createItemView(itemStyle: Int, item: CharSequence): TextView {
        val textView = TextView(context, null, 0, itemStyle)
        textView.id = generateViewId()
        viewIds.add(textView.id)
        textView.text = item
        textView.elevation = itemElevation
        return textView
    }

    /**
     * Removes the clicked chip, then appends chips for extraItems after the existing ones and
     * refreshes referencedIds so the Flow lays them out.
     */
    private fun onExpandClick(layout: OverFlowLayout, view: View) {
        // The clicked view is the expand item of this layout.
        val expandView = view
        layout.parentLayout?.removeView(expandView)
        if (layout.extraItems.isNotEmpty()) {
            for (item in layout.extraItems) {
                val textView = layout.createItemView(layout.itemStyle, item).apply {
                    tag = "item_tag"
                    background = layout.chipDrawable
                }
                layout.addItemView(textView)
            }
            layout.referencedIds = layout.viewIds.toIntArray()
            // Notified only when overflow chips were actually added.
            layout.showItemsListener?.onClick(layout)
        }
    }

    companion object {
        /**
         * Initial value of the style and string ids, matching the 0 that the attributes give when
         * unset.
         */
        private const val DEFAULT_VALUE: Int = 0

        /** The click on [view], the expand item of [layout]: see [onExpandClick]. */
        fun onChildClick(layout: OverFlowLayout, view: View) = layout.onExpandClick(layout, view)
    }
}
