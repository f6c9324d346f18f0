package geometry

/**
 * Reads an offset packed into one Long: the x float bits in the upper 32 bits and the y float
 * bits in the lower 32 bits.
 */
object Offsets {

    @JvmStatic
    fun getX(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun getY(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())

    @JvmStatic
    fun isEqual(first: Long, second: Long): Boolean = first == second
}
