package theme

import android.content.Context
import app.utils2.AppUtils

/** The theme's colour of text. */
@JvmName("themeAttrTextOf")
fun Context.getThemeAttrText(): Int = with(AppUtils) { this@getThemeAttrText.getThemeAttrText() }

/** The theme's colour of text. */
val Context.themeAttrText: Int
    get() = getThemeAttrText()
