/*
 * Retries opening a thread after threadRepository.load() succeeds, then re-reads the current
 * user's messaging id. With an id it opens the thread; with no id, or if the load fails, it shows
 * the fallback.
 */
package deeplink

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

internal suspend fun DeeplinkViewModel.resolveMessagingThread(
    threadPayload: Any?,
) {
    var currentUserId: String? = null

    when (val resultData = threadRepository.load()) {
        is SuccessResult -> {
            userSession.getCurrentUser()?.let {
                currentUserId = it.getMessagingUserId()
            }

            val userId = currentUserId
            if (userId == null) {
                showFallback()
            } else {
                openMessagingThread(threadPayload = threadPayload, currentUserId = userId)
            }
        }

        is ErrorResult -> {
            showFallback()
        }
    }
}
