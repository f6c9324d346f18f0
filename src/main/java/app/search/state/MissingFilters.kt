/*
 * Outcome when the request has no surface to check limits against.
 */
package app.search.state

import app.search.ActiveSearchesCount

data class MissingFilters(val activeSearchesCount: ActiveSearchesCount) : Outcome
