package app.geometry

object Sizes {

    /** A size packed into one Long: width in the upper 32 bits, height in the lower, as float bits. */
    @JvmStatic
    fun size(width: Float, height: Float): Long =
        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
}
