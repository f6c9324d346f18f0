package calls

import filters.FetchParams
import it.mivenia.android.domain.DomainResult
import repositories.ListingRepository
import rx.Single
import rx.SingleSubscriber

/** Fetches the page that [params] ask for from [repository], as the one value of a Single. */
class FetchCallable(
    private val repository: ListingRepository,
    private val params: FetchParams,
) : Single.OnSubscribe<DomainResult> {

    override fun call(subscriber: SingleSubscriber<in DomainResult>) {
        repository.fetch(params).toSingle().subscribe(subscriber)
    }
}
