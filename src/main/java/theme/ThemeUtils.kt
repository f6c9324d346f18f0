package theme

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** The colours of the app's theme, as the screens resolve them against a context's theme. */
object ThemeUtils {

    /** The colour that the theme gives to content drawn on the primary colour. */
    @JvmStatic
    @ColorInt
    fun getThemeAttrOnPrimary(context: Context): Int = context.themeAttrOnPrimary

    /** The colour that theme attribute [attr] holds. */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int = ThemeColors.resolveColor(context, attr)
}
