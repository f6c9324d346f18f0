package search.results2

import resultstype.SearchResultsType

/**
 * A results type that the user asked for ([eventIdentifier]) and how it applies once the user is
 * logged in ([viewType]): 4 selects it, 8 only sets it.
 */
data class ResultsTypeRequest(val eventIdentifier: SearchResultsType, val viewType: Int)
