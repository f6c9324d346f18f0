package filtersenv

/** Opens the filters engine of the searches: [database.DatabaseProvider]. */
typealias FiltersEnvironmentProvider = database.DatabaseProvider
