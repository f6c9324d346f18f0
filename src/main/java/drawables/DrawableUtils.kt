package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.utils2.AppUtils

/** The drawables of the app's buttons and rows, and their tints. */
object DrawableUtils {

    /** Drawable [resId], or null when there is none. */
    @JvmStatic
    fun getDrawableOrNull(context: Context, @DrawableRes resId: Int): Drawable? = AppUtils.getDrawableOrNull(context, resId)

    /** The same as [getDrawableOrNull]. */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? = getDrawableOrNull(context, resId)

    /** The colour that the buttons' icons are tinted with: the theme's primary colour. */
    @JvmStatic
    @ColorInt
    fun getTintColor(context: Context): Int = with(AppUtils) { context.getThemeAttrPrimary() }

    /** [icon] tinted with [color]; without a colour the icon is left as it is. */
    @JvmStatic
    fun tintDrawable(icon: Drawable?, @ColorInt color: Int?): Drawable? = with(AppUtils) { icon.tintDrawable(color) }
}
