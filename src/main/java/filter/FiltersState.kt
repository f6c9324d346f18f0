package filter

/** The state of a filter runtime: its filters and their values. */
typealias FiltersState = FilterStateHolder
