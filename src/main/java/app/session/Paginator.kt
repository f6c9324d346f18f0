package app.session

import app.messaging.model.PaginatedMessages
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.Outcome
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.User
import messaging3.LoadThreadMessages
import messaging3.MessagingContext

/**
 * Loads the pages of a message thread as [user] sees them: up to `limit` messages of the thread
 * before the message of id `cursor` (the latest ones for a null cursor).
 */
class Paginator(
    private val context: MessagingContext,
    private val user: User,
) : suspend (String, Long?, Int) -> Outcome<PaginatedMessages> {

    override suspend fun invoke(threadId: String, cursor: Long?, limit: Int): Outcome<PaginatedMessages> =
        when (val result = LoadThreadMessages(context, user, threadId, cursor, limit)()) {
            is SuccessResult -> Outcome.Success(result.data as PaginatedMessages)
            is ErrorResult -> Outcome.Error(result.exception)
        }
}
