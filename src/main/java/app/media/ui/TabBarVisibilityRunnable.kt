package app.media.ui

import android.view.View

/**
 * Represents a runnable object in the MediaFragment that either shows or hides the tab layout depending on the mode provided
 * and sets the given color as the toolbar background.
 */
class TabBarVisibilityRunnable(
    private val fragment: MediaFragment,
    private val color: Int,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Only mode 0 shows the tab layout. Any other value removes it from layout. Both branches
        // apply the given color to the toolbar.
        when (mode) {
            0 -> {
                fragment.binding.tabLayout.visibility = View.VISIBLE
                fragment.binding.toolbar.setBackgroundColor(color)
            }
            else -> {
                fragment.binding.tabLayout.visibility = View.GONE
                fragment.binding.toolbar.setBackgroundColor(color)
            }
        }
    }
}
