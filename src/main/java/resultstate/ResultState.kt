package resultstate

import results.ResultPage

/**
 * A page of results together with where it came from.
 */
data class ResultState(val page: ResultPage, val source: ResultSource)
