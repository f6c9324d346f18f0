package app.locality.search

import ad.AdRepository2
import it.mivenia.android.domain.DomainResult

/** How many of the user's ads have [status]: 2 counts the consulted ads, as the ads' data source does. */
suspend fun AdRepository2.getSearchedAdsCount(status: Int): DomainResult = fetchCount(status)
