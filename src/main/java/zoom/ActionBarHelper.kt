package zoom

/** The bounds of the zoomable image's pan. */
object ActionBarHelper {

    /**
     * [offset] (x float bits high, y low) kept within what [scale] allows: content of [bounds]
     * (width high, height low) scaled by [scale] may move by half of what it outgrows the pointer
     * area of [size] on each side, and not at all on an axis where it doesn't.
     */
    @JvmStatic
    fun clampOffset(scale: Float, offset: Long, size: Long, bounds: Long): Long {
        val maxX = ((bounds shr 32).toInt() * scale - (size shr 32).toInt()).coerceAtLeast(0f) / 2f
        val maxY = ((bounds and 0xffffffffL).toInt() * scale - (size and 0xffffffffL).toInt()).coerceAtLeast(0f) / 2f
        val x = Float.fromBits((offset shr 32).toInt()).coerceIn(-maxX, maxX)
        val y = Float.fromBits((offset and 0xffffffffL).toInt()).coerceIn(-maxY, maxY)
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }
}
