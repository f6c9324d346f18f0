package keys

/** The catalog of the search filters and their value keys: the same object as [filter.FilterKeyUnit]. */
typealias FilterKeyUnit = filter.FilterKeyUnit
