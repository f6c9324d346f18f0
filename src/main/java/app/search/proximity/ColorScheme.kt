package app.search.proximity

/** The scroll position of a picker's list of values. */
typealias ColorScheme = androidx.compose.foundation.lazy.LazyListState
