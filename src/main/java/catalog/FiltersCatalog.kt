package catalog

/** The catalog of the search filters: [filter.FilterKeyUnit]. */
typealias FiltersCatalog = filter.FilterKeyUnit
