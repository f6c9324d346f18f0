/*
 * Draws a divider drawable after each RecyclerView child and reserves room for it through item
 * offsets. Orientation is fixed at 1, so getItemOffsets adds the divider height below every item,
 * and onDraw hands off to drawVertical, which draws each line through drawDivider. The divider's
 * thickness comes from the divider_height dimension read in init. The two-argument constructor
 * also trims both ends of every line by an inset.
 */
package ui.recycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.sorting.AnimationUtils2

open class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * A value of -1 means unset, and getDividerHeight then falls back to the drawable's intrinsic
     * height, or 0 when there is no drawable.
     */
    private var cachedHeight = -1
    val divider: Drawable? =
        app.utils2.AppUtils.getDrawableOrNull(context, R.drawable.rec_divider_small)
    private val orientation: Int = 1
    /**
     * Pixels cut from each end of a divider line; stays 0 unless the two-argument constructor sets
     * it from divider_inset.
     */
    var inset = 0

    init {
        cachedHeight = context.resources.getDimensionPixelSize(R.dimen.divider_height)
    }

    // The int argument is not used; this constructor only adds the resource inset
    constructor(context: Context, mode: Int) : this(context) {
        inset = context.resources.getDimensionPixelSize(R.dimen.divider_inset)
    }

    open fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft + inset
        val right = parent.width - parent.paddingRight - inset

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // The adapter's last item gets no line drawn, though getItemOffsets still reserves the
            // gap below it.
            if (parent.adapter != null && parent.getChildAdapterPosition(child) == parent.adapter!!.itemCount - 1) {
                continue
            }
            drawDivider(canvas, child, left, right)
        }
    }

    fun drawDivider(canvas: Canvas, child: View, left: Int, right: Int) {
        val params = child.layoutParams as RecyclerView.LayoutParams
        // The line starts below the child's bottom margin: for example, bottom 300, margin 8 and
        // height 2 give bounds from 308 to 310.
        val top = child.bottom + params.bottomMargin
        val bottom = top + getDividerHeight()
        divider?.setBounds(left, top, right, bottom)
        divider?.draw(canvas)
    }

    final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == 1) { // VERTICAL
            outRect.set(0, 0, 0, getDividerHeight())
        } else { // HORIZONTAL
            // In right-to-left layouts the gap is put on the left of the item instead of the
            // right.
            val rtl = locale.LocaleUtils.isRtl(view.resources)
            if (rtl) {
                outRect.set(
                    AnimationUtils2.orZero(divider?.intrinsicWidth),
                    0,
                    0,
                    0
                )
            } else {
                outRect.set(
                    0,
                    0,
                    AnimationUtils2.orZero(divider?.intrinsicWidth),
                    0
                )
            }
        }
    }

    fun getDividerHeight(): Int {
        return if (cachedHeight != -1) cachedHeight else AnimationUtils2.orZero(divider?.intrinsicHeight)
    }

    final override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == 1) { // VERTICAL
            drawVertical(canvas, parent)
        } else { // HORIZONTAL
            // The horizontal line spans the parent's padded height minus the inset, and its width
            // reuses getDividerHeight.
            val top = parent.paddingTop + inset
            val bottom = parent.height - parent.paddingBottom - inset
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val left = child.right + params.rightMargin
                val right = left + getDividerHeight()
                divider?.setBounds(left, top, right, bottom)
                divider?.draw(canvas)
            }
        }
    }
}
