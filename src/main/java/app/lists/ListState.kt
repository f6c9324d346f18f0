package app.lists

/** The scroll position of a picker's list of values. */
typealias ListState = androidx.compose.foundation.lazy.LazyListState
