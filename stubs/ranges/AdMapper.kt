package ranges

/** Stands for Compose's packing of a TextRange into a Long: [start] in the high 32 bits, [end] in the low. */
object AdMapper {

    @JvmStatic
    fun packRange(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
}
