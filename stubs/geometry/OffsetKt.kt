// Stands for Compose's Offset functions as compiled code calls them (androidx.compose.ui.geometry):
// an offset packed into one Long, the x float bits in the upper 32 bits and the y bits in the lower.
package geometry

object OffsetKt {

    @JvmStatic
    fun getX(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun getY(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())

    @JvmStatic
    fun isEqual(first: Long, second: Long): Boolean = first == second

    /** As Compose writes an offset: "Offset(x, y)" with one decimal, or "Offset.Unspecified". */
    @JvmStatic
    fun describe(packed: Long): String =
        if (packed == UNSPECIFIED) "Offset.Unspecified"
        else "Offset(" + String.format(java.util.Locale.ROOT, "%.1f", getX(packed)) + ", " +
            String.format(java.util.Locale.ROOT, "%.1f", getY(packed)) + ")"

    /** The packed form of Offset.Unspecified: both coordinates NaN. */
    private const val UNSPECIFIED = 0x7fc000007fc00000L
}
