package registry

/** The catalog of the search filters and their groups: [filter.FilterKeyUnit]. */
typealias FilterRegistry = filter.FilterKeyUnit
