package searchlist

/** The list of the user's saved searches. */
typealias SearchListFragment = app.search.SearchesListFragment
