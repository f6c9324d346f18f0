/*
 * Wraps one Ad as a queue entry, which NavigationDispatcher hands to navigator.p.
 */
package navigation

import it.mivenia.android.ad.domain.model.Ad

data class SubAdParameters(
    val ad: Ad
) : FilterSource
