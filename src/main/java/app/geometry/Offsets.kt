package app.geometry

object Offsets {

    /** An offset packed into one Long: x in the upper 32 bits, y in the lower, as float bits. */
    @JvmStatic
    fun offset(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
