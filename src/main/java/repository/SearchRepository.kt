package repository

/** The repository of the searches, over the search client, the session and the data source. */
typealias SearchRepository = searches.SearchRepository
