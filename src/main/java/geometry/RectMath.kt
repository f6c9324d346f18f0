package geometry

import androidx.compose.ui.geometry.Rect

/** Builds rectangles from packed offsets and sizes (each two floats' bits in one Long). */
object RectMath {

    /** The rectangle at [offset] (x high, y low) of [size] (width high, height low). */
    @JvmStatic
    fun rectOf(offset: Long, size: Long): Rect {
        val left = Float.fromBits((offset shr 32).toInt())
        val top = Float.fromBits((offset and 0xFFFFFFFFL).toInt())
        return Rect(left, top, left + Size.getWidth(size), top + Size.getHeight(size))
    }
}
