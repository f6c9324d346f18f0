/*
 * Outcome allowing active search, with the search's flag and the current count.
 */
package app.search.state

import app.search.ActiveSearchesCount

data class Available(
    val enabled: Boolean,
    val activeSearchesCount: ActiveSearchesCount,
) : Outcome
