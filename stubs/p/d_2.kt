// Stands for AppCompat's delayed opening of a hovered item's submenu in a cascading popup, under
// the minified name that the code uses: the menu shown after the hovered one ([next]) closes, and
// an enabled [item] with a submenu opens it in [menu].
package p

import android.view.Menu
import android.view.MenuItem

class d_2(
    @Suppress("UNUSED_PARAMETER") owner: Any?,
    private val next: e_2?,
    private val item: MenuItem,
    private val menu: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Runnable {

    override fun run() {
        (next?.b as Menu?)?.close()
        if (item.isEnabled && item.hasSubMenu()) {
            (menu as Menu).performIdentifierAction(item.itemId, 4)
        }
    }
}
