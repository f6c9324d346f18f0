package mapsupport

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import app.utils2.AppUtils

/** The colour that theme attribute [attr] holds in [context]'s theme. */
@ColorInt
fun resolveThemeAttribute(context: Context, @AttrRes attr: Int): Int =
    with(AppUtils) { context.resolveThemeAttribute(attr) }

/** A state list of this single colour. */
fun @receiver:ColorInt Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)
