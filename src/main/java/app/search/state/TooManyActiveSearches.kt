/*
 * Outcome when the limit is reached and the search already has active search on.
 */
package app.search.state

import app.search.ActiveSearchesCount

data class TooManyActiveSearches(val activeSearchesCount: ActiveSearchesCount) : Outcome
