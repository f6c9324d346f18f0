package ad.listing.card

import ad.AdRepository2
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Deletes every ad that the device stores for the current user. The result holds how many were
 * deleted; a failure, or no current user, gives an ErrorResult.
 */
suspend fun AdRepository2.deleteAll(): DomainResult = try {
    SuccessResult(
        withContext(Dispatchers.IO) {
            adDetailDao.deleteAllByUserId(scheduler.getCurrentUser()!!.getId()!!)
        }
    )
} catch (error: CancellationException) {
    throw error
} catch (error: Throwable) {
    ErrorResult(error)
}
