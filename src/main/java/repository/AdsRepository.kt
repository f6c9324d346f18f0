package repository

import it.mivenia.android.domain.DomainResult

/** The ads of the listings: one page of them at a time. */
fun interface AdsRepository {

    /** The ads of listing [id], page [page] up to position [last]: a success holds their list. */
    suspend fun loadAds(page: Int, last: Int, id: Int): DomainResult
}
