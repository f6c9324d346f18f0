package app.ui.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.text.TextStyle
import app.utils2.AppUtils

/** The drawable [resId] of [context], or null for no resource id. */
fun getDrawableOrNull(context: Context, @DrawableRes resId: Int): Drawable? =
    AppUtils.getDrawableOrNull(context, resId)

/** [drawable] tinted in [color] (a mutated copy); unchanged when either is null. */
fun tintDrawable(drawable: Drawable?, @ColorInt color: Int?): Drawable? =
    with(AppUtils) { drawable.tintDrawable(color) }

/** The text appearance that the theme gives [textStyle], for TextView.setTextAppearance. */
fun resolveTextStyleColor(context: Context, textStyle: TextStyle): Int =
    AppUtils.resolveTextStyleColor(context, textStyle)
