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

    /** The handler of an action view of the ad detail's toolbar, which hands [menuItem] to [callback]. */
    constructor(callback: ViewEventHandler, menuItem: MenuItem) : this(0, callback, menuItem)

    /** A click on the action view: the same as [invoke]. */
    fun onClick(view: View) = invoke(view)

    override fun invoke(view: View) {
        when (kind) {
            0 ->
                callback(menuItem)
            else ->
                callback(menuItem)
        }
    }
}
