// Stands in for Compose's packing of a point into one Long (androidx.compose.ui.geometry): the x
// float bits in the upper 32 bits, the y float bits in the lower ones.
package points

object Points {
    @JvmStatic
    fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}
