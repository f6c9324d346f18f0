package dimens

import android.content.Context
import extensions.dpToPx

/** This many dp in whole pixels of [context]'s display. */
fun Int.pixels(context: Context): Int = dpToPx(context)
