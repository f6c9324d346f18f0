package search.results2

/** The result and list callbacks of [SearchResultsFragment]: [SearchResultsListener]. */
typealias SearchResultsCallback = SearchResultsListener
