package app.theme

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.utils2.AppUtils

/** The accent color of the context's theme. */
@ColorInt
fun Context.getThemeAttrAccent(): Int {
    val context = this
    return with(AppUtils) { context.resolveThemeAttribute(ACCENT_ATTR) }
}

/** The drawable [id], or null for ResourcesCompat.ID_NULL. */
fun Context.getDrawableOrNull(@DrawableRes id: Int): Drawable? = AppUtils.getDrawableOrNull(this, id)

/** The theme attribute of the accent color (colorAccent). */
private const val ACCENT_ATTR = 2130968953
