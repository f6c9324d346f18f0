package share

import ad.AdRepository2
import app.account.ActionRunner
import it.mivenia.android.domain.BaseUseCase
import rx.Observable

/**
 * Builds the [AdShare] of the ad whose id is [input], from the ad's detail stored in [repository]
 * ([ActionRunner] kind 1: its title and link, with its picture saved for sharing when it has one).
 */
class AdShareUseCase(private val repository: AdRepository2) : BaseUseCase() {

    /** The id of the ad to share, set before each execution. */
    var input: String? = null

    override fun createObservable(): Observable<*> =
        Observable.unsafeCreate(ActionRunner(repository, input, input, 1))
}
