package paragraph

/**
 * Stands for Compose's TextRange as compiled code passes it: a range of text packed in a Long,
 * its start in the high 32 bits and its end in the low.
 */
object LocationKey {

    /** The empty range at offset 0. */
    const val ZERO: Long = 0L

    /** Whether the packed range is empty, its start equal to its end. */
    @JvmStatic
    fun isCollapsed(range: Long): Boolean = (range shr 32).toInt() == (range and 0xffffffffL).toInt()
}
