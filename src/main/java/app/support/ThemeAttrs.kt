package app.support

import android.content.Context
import app.utils2.AppUtils

/** The theme's accent colour. */
fun Context.themeAttrAccent(): Int = with(AppUtils) { getThemeAttrAccent() }

/** The theme's default background colour of the toolbars. */
fun Context.defaultPadding(): Int = with(AppUtils) { getDefaultPadding() }

/** The colour drawn on the theme's primary colour. */
fun Context.onPrimary(): Int = with(AppUtils) { getThemeAttrOnPrimary() }
