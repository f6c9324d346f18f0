// Stands in for a boxed Compose size or offset (androidx.compose.ui.unit), as a state holds it:
// the value packed into one Long.
package unit

class OffsetWrapper(@JvmField val packedValue: Long) {

    companion object {
        @JvmStatic
        fun packedEquals(first: Long, second: Long): Boolean = first == second
    }
}
