package app.search.repository

import repository.SearchStore

/** Holds the repository of the saved searches, which the searches list counts and deletes from. */
open class SearchRepositoryHolder(@JvmField val repository: SearchStore)
