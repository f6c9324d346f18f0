package bitmaps

import android.graphics.Bitmap
import app.search.SearchFilterUtils

/** Resizes bitmaps. */
object BitmapUtils {

    /** [bitmap] scaled to a square of [size] pixels a side. */
    @JvmStatic
    fun resize(bitmap: Bitmap, size: Int): Bitmap = SearchFilterUtils.scaleBitmap(bitmap, size)
}
