package grid

/**
 * How many columns a grid lays its items in; [DEFAULT] is a single column.
 */
class SpanConfig private constructor(val spanCount: Int) {

    companion object {
        @JvmField
        val DEFAULT = SpanConfig(1)
    }
}
