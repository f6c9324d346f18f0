package app.search.results

/** What the results of a search show: the same type as [search.results2.ClickListener]. */
typealias SearchResultsState = search.results2.ClickListener

/** The search found no ad. */
data object EmptyResults : SearchResultsState

/** The ads of the search could not be loaded. */
data object ErrorResults : SearchResultsState
