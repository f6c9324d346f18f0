package ad

import ad.data.model.AdResponse
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import rx.Observable

/**
 * After the ad of [response] is saved locally, sends its list change (saved or blacklisted) to the
 * server: the status flags that the save stored pick whether the ad is added or removed.
 */
class AdRefresher(
    private val repository: AdRepository,
    private val response: AdResponse,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? = when (kind) {
        2, 3 -> (repository.resolveAdAction(response, (p0 as AdResponse).adStatus) as Observable<*>)
            .map<Any?> { SuccessResult(p0) }.onErrorReturn { ErrorResult(it) }
        else -> throw IllegalStateException("Unknown refresh kind $kind")
    }
}
