package theme

import android.content.Context
import androidx.annotation.AttrRes
import app.utils2.AppUtils

/** The colour that the context's theme gives to the attribute [attr]. */
fun Context.resolveThemeAttribute(@AttrRes attr: Int): Int =
    with(AppUtils) { this@resolveThemeAttribute.resolveThemeAttribute(attr) }
