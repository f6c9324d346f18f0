package searchrepo

/** The repository of the user's saved searches, as the search lookups read it. */
typealias SearchRepositoryItem = app.search.serialization.SearchRepository
