package lazylist

/**
 * Stands for the lazy list's nearest-items range (minified name): the first visible index it was
 * last computed for, and the state of the range.
 */
interface NearestRangeState {

    var lastIndex: Int

    val rangeState: RangeState

    /** The state that holds the range. */
    interface RangeState {

        fun setValue(range: IntRange)
    }
}
