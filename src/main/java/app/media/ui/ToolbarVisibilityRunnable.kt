package app.media.ui

import android.view.View

/**
 * Represents a runnable object in the MediaFragment that either hides or shows the toolbar depending on the mode provided.
 */
class ToolbarVisibilityRunnable(
    private val fragment: MediaFragment,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Only mode 0 shows the toolbar. Every other mode sets GONE, which also removes it from
        // layout.
        when (mode) {
            0 -> fragment.binding.toolbar.visibility = View.VISIBLE
            else -> fragment.binding.toolbar.visibility = View.GONE
        }
    }
}
