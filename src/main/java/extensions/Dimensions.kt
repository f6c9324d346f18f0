package extensions

import android.content.Context
import dimension.DimensionUtils

/**
 * This many dp in pixels of the context's display.
 */
fun Int.dpToPx(context: Context): Int = DimensionUtils.dpToPx(this, context).toInt()
