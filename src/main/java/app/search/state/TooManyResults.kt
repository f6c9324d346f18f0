/*
 * Outcome when area is within limits but results exceed the maximum.
 */
package app.search.state

import app.search.ActiveSearchesCount

data class TooManyResults(val activeSearchesCount: ActiveSearchesCount) : Outcome
