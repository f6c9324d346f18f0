package filterkeys

/** The catalog of the search filters and their value keys: [filter.FilterKeyUnit]. */
typealias FilterKeyUnit = filter.FilterKeyUnit
