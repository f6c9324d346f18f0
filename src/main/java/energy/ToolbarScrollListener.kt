/*
 * Sets toolbar elevation from the scroll position of a NestedScrollView: flat at the top, raised
 * once scrolled. mode decides what reference must be, and a mismatched pair throws
 * ClassCastException on the first scroll event.
 */
package energy

import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.MaterialToolbar

/**
 * An implementation of a [NestedScrollView.OnScrollChangeListener] which is used to manage standard
 * elevation behavior on [MaterialToolbar].
 */
class ToolbarScrollListener(
    private val toolbarOffset: Float,
    private val mode: Int,
    private val reference: Any,
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // Mode 0 animates through the fragment's own helper. Any other mode sets the elevation on
        // the toolbar at once, without animation.
        when (mode) {
            0 -> {
                val context = reference as EnergyConsumptionFragment
                if (scrollY > 0) {
                    // Starting from the toolbar's current elevation rather than 0 keeps the start
                    // value matching what is on screen.
                    val toolbarElevation = ViewCompat.getElevation(context.toolbar)
                    context.animateToolbarElevation(toolbarElevation, toolbarOffset)
                } else {
                    context.animateToolbarElevation(toolbarOffset, 0f)
                }
            }
            else -> {
                val toolbar = reference as MaterialToolbar

                if (scrollY > 0) {
                    ViewCompat.setElevation(toolbar, toolbarOffset)
                } else {
                    ViewCompat.setElevation(toolbar, 0f)
                }
            }
        }
    }
}
