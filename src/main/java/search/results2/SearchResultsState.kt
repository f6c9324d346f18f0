package search.results2

/** The state of a search's results: [ClickListener]. */
typealias SearchResultsState = ClickListener
