package metadata

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.logging.AppLogger
import app.support.AppUtils
import theme.getThemeAttrAccent

/** The colours and drawables of the ad detail's sections, by the context's theme. */
object ResourceExtensions {

    /** The background of the sections: the theme's accent colour. */
    @JvmStatic
    fun backgroundColor(context: Context): Int = context.getThemeAttrAccent()

    /** The tint of the sections' icons. */
    @JvmStatic
    fun iconTint(context: Context): Int = AppUtils.getIconTint(context)

    @JvmStatic
    fun drawable(context: Context, @DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    /** [drawable] tinted with [tint]. */
    @JvmStatic
    fun tint(drawable: Drawable?, tint: Int): Drawable? = AppUtils.tintDrawable(drawable, tint)

    /** Starts [intent]; when no app handles it, the failure is logged and nothing opens. */
    @JvmStatic
    fun startActivitySafely(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException("ResourceExtensions", e)
        }
    }
}
