package useractions

import app.domain.paging.MetadataRepository
import app.login.UserManager
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import rx.Observable

/**
 * Loads the contact that the current user of [userRepository] had with the advertiser of the ad
 * [listingId], as [contactStore] keeps it: the ad detail shows since when the user and the
 * advertiser have been talking. Without an ad id or a logged user the load fails.
 */
class AdUserDataProvider(
    private val userRepository: UserManager,
    private val contactStore: MetadataRepository,
    private val listingId: Long?,
) : BaseUseCase() {

    override fun createObservable(): Observable<*> {
        val adId = listingId ?: return Observable.error<Any>(IllegalStateException("Invalid ad"))
        val userId = userRepository.getCurrentUser()?.getId()
            ?: return Observable.error<Any>(IllegalStateException("Invalid user"))
        return Observable.fromCallable {
            when (val result = contactStore.loadMetadata(adId, userId)) {
                is SuccessResult -> result.data
                is ErrorResult -> throw result.exception
                else -> throw IllegalStateException("Unknown result $result")
            }
        }
    }
}
