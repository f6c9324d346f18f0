/*
 * Marks one thread message as read through UpdateMessageAction. The action runs on the dispatcher
 * held by the presenter's state holder, and a thread refresh follows only when an incoming message
 * succeeds.
 */
package messaging.thread

import app.ad.continuation.StateHolder
import app.login.UserManager
import app.messaging3.UpdateMessageAction
import app.chat.message.ListItem
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import messaging2.MessageDirection

class MarkAsReadAction(
    private val presenter: ThreadDetailPresenter,
    private val message: ListItem
) {
    suspend fun markAsRead() {
        val actionDispatcher: StateHolder = presenter.markAsReadUseCase
        val threadId = presenter.threadArgs.id
        // The list item's timestamp is what is sent as the message id.
        val messageId = message.timestamp
        // This throws IllegalStateException when no user is logged in, before any update is
        // attempted.
        val currentUser = checkNotNull((actionDispatcher.secondary as UserManager).getCurrentUser())

        val result = withContext(
            actionDispatcher.tertiary as CoroutineDispatcher
        ) { UpdateMessageAction(actionDispatcher, currentUser, threadId, messageId)() }
        when {
            // A success on an outgoing message changes nothing, and only errors are logged.
            result is SuccessResult && message.direction == MessageDirection.INCOMING ->
                presenter.refreshingFlag.value = true
            result is ErrorResult -> AppLogger.logThrowable(
                "MessagingThreadDetailPresenter",
                result.exception,
            )
        }
    }
}
