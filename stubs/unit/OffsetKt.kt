// Stands in for Compose's integer offsets as compiled code passes them (androidx.compose.ui.unit):
// x in the upper 32 bits of a Long, y in the lower 32 bits.
package unit

object OffsetKt {

    /** The sum of two packed integer offsets. */
    @JvmStatic
    fun plus(first: Long, second: Long): Long {
        val x = (first shr 32).toInt() + (second shr 32).toInt()
        val y = first.toInt() + second.toInt()
        return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
    }
}
