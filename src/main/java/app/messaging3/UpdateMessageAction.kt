/*
 * Sends an update for one message thread on behalf of a user, with the user id, the thread id and
 * the updatedAt value in the request body. The user id is resolved once, with no retry. The call
 * is executed on the caller's own dispatcher, and 401 and 403 responses count as success.
 */
package app.messaging3

import app.platform.RepositoryHolder
import it.mivenia.android.domain.DomainResultOf as DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.messaging.data.WsApiResponseNetworkError
import it.mivenia.android.messaging.data.WsApiUnauthorizedUser
import it.mivenia.android.messaging.data.model.ThreadRef
import it.mivenia.android.messaging.data.model.UpdateMessageRequestBody
import it.mivenia.android.messaging.data.model.UserId
import it.mivenia.android.model.entity.User
import messaging.repository.MessagingRepository
import results.getValueOrNull

class UpdateMessageAction(
    private val serviceHolder: RepositoryHolder,
    private val user: User,
    private val threadId: String,
    private val updatedAt: Long
) {

    suspend operator fun invoke(): DomainResult<Unit> {

        val repository = serviceHolder.getService<MessagingRepository>()

        val result = repository.resolveUserId(user)

        // The value is null both when the lookup failed and when it succeeded with no id.
        val userId = result.getValueOrNull() as String?
        if (userId == null) {
            
            // A failed lookup keeps its original exception. A successful lookup with no id becomes
            // WsApiUnauthorizedUser.
            return if (result is ErrorResult)
                ErrorResult(result.exception)
            else
                ErrorResult(WsApiUnauthorizedUser())
        }

        val response = try {

            val call = repository.api.messagingApi.updateMessage(
                body = UpdateMessageRequestBody(
                    user = UserId(userId),
                    updatedAt = UpdateMessageRequestBody.UpdatedAt(updatedAt),
                    thread = ThreadRef(threadId)
                )
            )

            // Blocking execute with no dispatcher switch, so it holds whatever thread the calling
            // coroutine runs on.
            call.execute()

        } catch (ex: Exception) {
            return ErrorResult(ex)
        }

        if (response.isSuccessful) {
            return SuccessResult(Unit)
        }
        return when (response.code()) {
            // As in LoadMessageThreads, an unauthorized user gets no error. Any other failing code
            // becomes a generic network error.
            401, 403 -> {
                SuccessResult(Unit)
            }
            else -> {
                ErrorResult(WsApiResponseNetworkError())
            }
        }
    }
}
