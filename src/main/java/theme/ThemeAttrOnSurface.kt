package theme

import android.content.Context

/** The colour the theme gives to content drawn on surfaces. */
fun Context.getThemeAttrOnSurface(): Int = themeAttrOnSurface
