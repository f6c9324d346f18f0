package activesearch

/** Whether a saved search may become an active search, by the limits of the remote config. */
typealias ActiveSearchEligibility = app.repository.SearchRepository
