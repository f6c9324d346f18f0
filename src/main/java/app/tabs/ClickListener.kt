package app.tabs

import android.view.View

/**
 * Told each time a watched view is laid out while it is visible.
 */
fun interface ClickListener {
    fun onLayoutVisible(view: View)
}
