package app.theme

import android.content.Context
import androidx.annotation.DimenRes
import app.utils2.AppUtils

/*
 * Theme lookups of the locality screens: each resolves against the context's theme.
 */

fun Context.getDimensionPixels(@DimenRes resourceId: Int): Int = with(AppUtils) { getDimensionPixels(resourceId) }

fun Context.getThemeAttrOnPrimary(): Int = with(AppUtils) { getThemeAttrOnPrimary() }

fun Context.getThemeAttrOutline(): Int = with(AppUtils) { getThemeAttrOutline() }

fun Context.getThemeAttrSurface(): Int = with(AppUtils) { getThemeAttrSurface() }
