package scrolling

/** The scroll position of a picker's list of values. */
typealias ScrollTracker = androidx.compose.foundation.lazy.LazyListState
