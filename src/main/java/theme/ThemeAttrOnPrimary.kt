package theme

import android.content.Context

/** The colour the theme gives to content drawn on the primary colour. */
@JvmName("themeAttrOnPrimaryOf")
fun Context.getThemeAttrOnPrimary(): Int = themeAttrOnPrimary

fun getThemeAttrOnPrimary(context: Context): Int = context.themeAttrOnPrimary
