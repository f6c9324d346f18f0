package geometry

/**
 * Reads a size packed into one Long: the width's float bits in the upper 32 bits and the
 * height's in the lower 32 bits.
 */
object Size {

    @JvmStatic
    fun getWidth(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun getHeight(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())

    @JvmStatic
    fun areEqual(first: Long, second: Long): Boolean = first == second

    /**
     * For example "Size(10.0, 20.0)".
     */
    @JvmStatic
    fun asString(packed: Long): String = "Size(" + getWidth(packed) + ", " + getHeight(packed) + ")"
}
