package support

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Shows the drawable [resId] before the text, tinted with [tint] when one is given; 0 removes the
 * icon. The icons on the other sides stay.
 */
fun TextView.setStartIconResource(@DrawableRes resId: Int, @ColorInt tint: Int?) {
    val icons = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(loadIcon(resId, tint), icons[1], icons[2], icons[3])
}

/**
 * Shows the drawable [resId] after the text, tinted with [tint] when one is given; 0 removes the
 * icon. The icons on the other sides stay.
 */
fun TextView.setEndIconResource(@DrawableRes resId: Int, @ColorInt tint: Int?) {
    val icons = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(icons[0], icons[1], loadIcon(resId, tint), icons[3])
}

private fun TextView.loadIcon(@DrawableRes resId: Int, @ColorInt tint: Int?): Drawable? {
    if (resId == 0) return null
    val icon = AppCompatResources.getDrawable(context, resId) ?: return null
    if (tint == null) return icon
    // Mutated, so the tint does not reach other users of the same drawable.
    return DrawableCompat.wrap(icon).mutate().also { DrawableCompat.setTint(it, tint) }
}
