package app.advertiser.call

import android.content.Context
import android.content.res.ColorStateList
import androidx.appcompat.widget.ThemeUtils

/**
 * Stands for appcompat's ThemeUtils as the tint code calls it: the state sets that it keeps to its
 * package ([b] disabled, [c] focused, [d] pressed, [e] checked, [f] empty), and [b], [c] and [d] of
 * a context and an attribute hand on to getDisabledThemeAttrColor, getThemeAttrColor and
 * getThemeAttrColorStateList.
 */
object P0_2 {

    @JvmField
    val b = intArrayOf(-android.R.attr.state_enabled)

    @JvmField
    val c = intArrayOf(android.R.attr.state_focused)

    @JvmField
    val d = intArrayOf(android.R.attr.state_pressed)

    @JvmField
    val e = intArrayOf(android.R.attr.state_checked)

    @JvmField
    val f = IntArray(0)

    @JvmStatic
    fun b(context: Context, attr: Int): Int = ThemeUtils.getDisabledThemeAttrColor(context, attr)

    @JvmStatic
    fun c(context: Context, attr: Int): Int = ThemeUtils.getThemeAttrColor(context, attr)

    @JvmStatic
    fun d(context: Context, attr: Int): ColorStateList? = ThemeUtils.getThemeAttrColorStateList(context, attr)
}
