// Stands in for Compose's Offset as compiled code passes it (androidx.compose.ui.geometry): the
// x float bits in the upper 32 bits of a Long and the y float bits in the lower 32 bits.
package geometry

class Offset(@JvmField val packedValue: Long) {

    companion object {
        @JvmStatic
        fun getX(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

        @JvmStatic
        fun getY(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())

        /** The same as [getX]. */
        @JvmStatic
        fun xOf(packed: Long): Float = getX(packed)
    }
}
