package metadata

import android.content.Context
import android.util.TypedValue

/** Measures for views. */
object ViewUtils {

    /** [dp] density-independent pixels in the screen's pixels. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
