package states

/** The state of the active search section, telling whether the search can be made active. */
typealias ActiveSearchState = app.search.SearchAvailabilityState
