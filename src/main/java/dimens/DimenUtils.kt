package dimens

import android.content.Context
import dimension.DimensionUtils

object DimenUtils {

    /**
     * [dp] in pixels of the context's display.
     */
    fun toPixels(dp: Int, context: Context): Int = DimensionUtils.dpToPx(dp, context).toInt()
}

/**
 * This many dp in pixels of the context's display.
 */
fun Int.toPx(context: Context): Int = DimensionUtils.dpToPx(this, context).toInt()
