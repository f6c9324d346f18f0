package app.keys

/** The catalog of the search filters and their value keys. */
typealias FilterKeyUnit = filter.FilterKeyUnit
