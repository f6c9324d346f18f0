// Stands for Compose UI's change of one pointer between two input frames under the minified name
// that the code uses, with the library constructor's order; positions and deltas are packed
// offsets (x and y in one Long).
package w0

class t_2(
    @JvmField val id: Long,
    @JvmField val uptimeMillis: Long,
    @JvmField val position: Long,
    @JvmField val pressed: Boolean,
    @JvmField val pressure: Float,
    @JvmField val previousUptimeMillis: Long,
    @JvmField val previousPosition: Long,
    @JvmField val previousPressed: Boolean,
    @JvmField val type: Int,
    @JvmField val historical: List<*>,
    @JvmField val scrollDelta: Long,
    @JvmField val originalEventPosition: Long,
)
