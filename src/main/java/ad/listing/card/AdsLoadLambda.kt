/*
 * Runs as a coroutine body that opens a messaging thread for an ad. It raises the view model's
 * loading flag, asks the repository for the thread, and navigates to it on success. On error it
 * logs and navigates to the contact-advertiser screen, then lowers the flag.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope
import messaging2.MessagingThread
import app.main.events.ContactAdvertiser
import app.main.events.Thread
import contact.ContactArguments
import app.logging.AppLogger
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.Result
import it.mivenia.android.domain.SuccessResult

class AdsLoadLambda(
    private val fragment: AdsListViewModel,
    private val searchParams: ContactArguments,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.isLoading.value = true
        // The ad id is parsed as a Long, so a missing id or non-numeric text such as "12a" passes
        // null.
        val result: Result<MessagingThread> = fragment.messagingRepository.getThread(
            searchParams.adInfo?.id?.toLongOrNull(),
            searchParams.origin
        )
        if (result is SuccessResult) {
            fragment.navigate(Thread(result.data as MessagingThread))
        }
        if (result is ErrorResult) {
            AppLogger.d(
                "AdsListViewModel",
                "%s",
                result.exception
            )
            fragment.navigate(ContactAdvertiser(searchParams))
        }
        // This line is reached for both results, and also when the result is neither a success nor
        // an error.
        fragment.isLoading.value = false
    }
}
