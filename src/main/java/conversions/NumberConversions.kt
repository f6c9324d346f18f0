package conversions

import android.content.Context
import android.util.TypedValue

/**
 * This many density-independent pixels as pixels of the context's display.
 */
fun Int.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics)

/**
 * The number this text holds, or 0.0 when it is null or not a number.
 */
fun String?.toDoubleOrZero(): Double = this?.toDoubleOrNull() ?: 0.0
