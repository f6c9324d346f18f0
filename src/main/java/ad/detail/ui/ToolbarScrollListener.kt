/*
 * Raises or lowers a fragment's toolbar elevation as its list scrolls, tracking total vertical
 * scroll clamped at zero. Mode 0 needs a KeyFeaturesFragment target and any other mode needs a
 * SurfaceFragment; the wrong type throws ClassCastException on the first scroll. Both branches do
 * the same steps on their target.
 */
package ad.detail.ui

import ad.surfaces.SurfaceFragment
import androidx.recyclerview.widget.RecyclerView
import screens.ToolbarFragment
import app.ui.anim.ViewCompatHelper

class ToolbarScrollListener(private val target: ToolbarFragment, private val mode: Int) : RecyclerView.OnScrollListener() {
    private var scrollDy = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            0 -> {
                // Example: at 10, a scroll of -30 gives -20, which is clamped to 0, so the list
                // counts as back at the top.
                scrollDy += dy
                if (scrollDy < 0) scrollDy = 0
                val keyFeaturesFragment = target as KeyFeaturesFragment
                val existingSurfaceColor =
                    keyFeaturesFragment.toolbarElevation.value.toFloat()
                // Away from the top, it animates from the toolbar's current elevation to the
                // toolbarElevation value. At the top, it animates from that value down to 0.
                if (scrollDy > 0) {
                    keyFeaturesFragment.animateToolbarElevation(
                        ViewCompatHelper.getElevation(keyFeaturesFragment.toolbar),
                        existingSurfaceColor,
                    )
                    return
                }
                keyFeaturesFragment.animateToolbarElevation(existingSurfaceColor, 0.0f)
            }
            else -> {
                scrollDy += dy
                if (scrollDy < 0) scrollDy = 0
                val surfaceFragment = target as SurfaceFragment
                val existingSurfaceColor =
                    surfaceFragment.toolbarElevation.value.toFloat()
                if (scrollDy > 0) {
                    surfaceFragment.animateToolbarElevation(
                        ViewCompatHelper.getElevation(surfaceFragment.toolbar),
                        existingSurfaceColor,
                    )
                    return
                }
                surfaceFragment.animateToolbarElevation(existingSurfaceColor, 0.0f)
            }
        }
    }
}
