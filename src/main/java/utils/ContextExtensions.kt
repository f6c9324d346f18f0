package utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.utils2.AppUtils

/**
 * Theme colours and sizes read from a context, and keyboard handling of a view.
 */
val Context.themeAttrAccent: Int
    get() = with(AppUtils) { getThemeAttrAccent() }

val Context.themeAttrOnPrimary: Int
    get() = with(AppUtils) { getThemeAttrOnPrimary() }

val Context.themeAttrOutline: Int
    get() = with(AppUtils) { getThemeAttrOutline() }

fun Context.dpToPixels(dp: Float): Float = with(AppUtils) { this@dpToPixels.dpToPixels(dp) }

/**
 * Hides the soft keyboard that this view has open.
 */
fun View.closeKeyboard() {
    val inputMethodManager = context.getSystemService(InputMethodManager::class.java)
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}
