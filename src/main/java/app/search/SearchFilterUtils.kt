package app.search

import android.graphics.Bitmap

/**
 * Image helpers of the search screens.
 */
object SearchFilterUtils {

    /**
     * [input] scaled, with filtering, to a square of [size] pixels a side.
     */
    @JvmStatic
    fun scaleBitmap(input: Bitmap, size: Int): Bitmap = Bitmap.createScaledBitmap(input, size, size, true)
}
