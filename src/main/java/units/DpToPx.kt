package units

import android.content.Context
import android.util.TypedValue

/**
 * This many density-independent pixels as whole pixels of the context's display.
 */
fun Int.dpToPx(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics).toInt()
