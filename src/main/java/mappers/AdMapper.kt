package mappers

import android.view.Menu
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Styles the toolbar menus of the ad and messaging screens.
 */
object AdMapper {

    /** Tints the icon of every item of [menu] with [color]; items without an icon are left alone. */
    @JvmStatic
    fun applyToMenu(color: Int, menu: Menu) {
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            val icon = item.icon ?: continue
            val tinted = DrawableCompat.wrap(icon).mutate()
            DrawableCompat.setTint(tinted, color)
            item.icon = tinted
        }
    }
}
