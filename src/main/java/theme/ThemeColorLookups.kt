package theme

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import app.utils2.AppUtils

/**
 * The colours of the app's theme as the views read them: each lookup resolves an attribute
 * against the context's theme.
 */
object ThemeColors {

    /** The colour that theme attribute [attr] holds. */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int =
        with(AppUtils) { context.resolveThemeAttribute(attr) }

    /** The same as [resolveColor]. */
    @JvmStatic
    @ColorInt
    fun colorForAttr(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    /** The resource (a style, a drawable) that theme attribute [attr] points at. */
    @JvmStatic
    fun resolveResourceId(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.resourceId
    }

    /** The theme's primary colour, the default colour of interactive elements. */
    @JvmStatic
    @ColorInt
    fun defaultColor(context: Context): Int = with(AppUtils) { context.getThemeAttrPrimary() }

    /** The theme's text colour. */
    @JvmStatic
    @ColorInt
    fun textColor(context: Context): Int = with(AppUtils) { context.getThemeAttrText() }

    /** The theme's background colour. */
    @JvmStatic
    @ColorInt
    fun backgroundColor(context: Context): Int = with(AppUtils) { context.getThemeAttrBackground() }

    /**
     * The value that theme attribute [attr] resolves to: the colour of a colour attribute, the
     * resource of a reference (a text appearance's style).
     */
    @JvmStatic
    fun resolveAttribute(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    /** The colour of the action of an information message bar: the theme's accent. */
    @JvmStatic
    @ColorInt
    fun actionColor(context: Context): Int = with(AppUtils) { context.getThemeAttrAccent() }

    /** The colour of the action of a warning message bar, drawn on the warning colour: the theme's text colour. */
    @JvmStatic
    @ColorInt
    fun warningActionColor(context: Context): Int = textColor(context)

    /** A state list of the single colour [color]. */
    @JvmStatic
    fun toColorStateList(@ColorInt color: Int): ColorStateList = ColorStateList.valueOf(color)
}
