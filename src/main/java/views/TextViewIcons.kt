package views

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import styles.BadgeColor
import support.setEndIconResource

/**
 * Icons drawn next to the text of a text view.
 */
object TextViewIcons {

    fun setEndIconResource(view: TextView, resId: Int, tint: Int?) {
        view.setEndIconResource(resId, tint)
    }

    /**
     * Puts [icon] at [position] of the relative compound drawables (0 start, 1 top, 2 end,
     * 3 bottom); null removes the icon there. With [BadgeColor.STANDARD] the icon keeps its own
     * colours unless [tint] is given.
     */
    fun setCompoundIconWithDefaults(view: TextView, icon: Drawable?, tint: Int?, color: BadgeColor, position: Int) {
        val shown = if (icon != null && tint != null && color == BadgeColor.STANDARD) {
            DrawableCompat.wrap(icon).mutate().also { DrawableCompat.setTint(it, tint) }
        } else {
            icon
        }
        val icons = view.compoundDrawablesRelative
        icons[position] = shown
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[0], icons[1], icons[2], icons[3])
    }
}
