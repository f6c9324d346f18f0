package app.ui.tooltip

import android.view.View
import android.view.ViewTreeObserver

/**
 * Waits for the first layout of a tooltip's bubble, then lays the tooltip out again, so that the
 * bubble is placed with its measured height and the arrow points at the anchor.
 */
class TooltipLayoutListener(private val contentView: View, private val tooltip: View) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        tooltip.requestLayout()
    }
}
