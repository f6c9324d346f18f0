package app.detail.toolbar

import ad.detail.action.ViewEventHandler
import android.view.MenuItem
import android.view.View

/**
 * Click listener that ignores the clicked view and always hands the stored menu item to the
 * callback.
 */
class MenuItemClickHandler(
    private val kind: Int,
    private val callback: ViewEventHandler,
    private val menuItem: MenuItem,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 ->
                callback(menuItem)
            else ->
                callback(menuItem)
        }
    }
}
