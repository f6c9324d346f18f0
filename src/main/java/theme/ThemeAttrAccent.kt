package theme

import android.content.Context
import app.utils2.AppUtils

/** The theme's accent colour, the background of the ad detail's sections. */
fun Context.getThemeAttrAccent(): Int = with(AppUtils) { this@getThemeAttrAccent.getThemeAttrAccent() }
