package repositories

import filters.FetchParams
import it.mivenia.android.domain.DomainResult

/** Where listing pages come from. */
interface ListingRepository {

    /** The page that [params] ask for, as a result that carries a listings.ListingPage. */
    fun fetch(params: FetchParams): rx.Observable<DomainResult>
}
