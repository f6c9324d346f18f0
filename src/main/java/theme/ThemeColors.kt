package theme

import android.content.Context
import app.log.AppHelpers
import app.utils2.AppUtils

/**
 * Theme lookups used by the views: each resolves its attribute against the context's theme.
 */
val Context.defaultPadding: Int
    get() = with(AppUtils) { getDefaultPadding() }

fun defaultPadding(context: Context): Int = context.defaultPadding

val Context.themeAttrOnPrimary: Int
    get() = with(AppUtils) { getThemeAttrOnPrimary() }

val Context.themeAttrOnSurface: Int
    get() = with(AppUtils) { getThemeAttrOnSurface() }

val Context.themeAttrOutline: Int
    get() = with(AppUtils) { getThemeAttrOutline() }

/**
 * Toolbar icons are drawn on the primary colour, so they take its "on" colour.
 */
fun Context.toolbarIconColor(): Int = themeAttrOnPrimary

fun Context.dpToPixels(dp: Float): Float = with(AppUtils) { this@dpToPixels.dpToPixels(dp) }

fun Context.getThemeResourceId(): Int = AppHelpers.getThemeResourceId(this)
