// Stands in for Compose's conversion of an integer size to a size (androidx.compose.ui.unit), both
// packed into one Long.
package sizes

object Sizes {

    /** The packed integer size [intSize] (width in the upper 32 bits) as a packed float size. */
    @JvmStatic
    fun toSize(intSize: Long): Long {
        val width = (intSize shr 32).toInt().toFloat()
        val height = intSize.toInt().toFloat()
        return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
    }
}
