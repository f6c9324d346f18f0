package searchform

/** The state of the search form's filters: the same as [filters.FilterState]. */
typealias FormState = filters.FilterState
