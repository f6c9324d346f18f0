package filters

/** The values the user chose in the filters: [filter.FilterStateHolder]. */
typealias FilterState = filter.FilterStateHolder
