/*
 * Wraps a messaging web service so that each call ends in a DomainResult instead of a thrown
 * error. resolveUserId finds the caller's messaging user id, and the loading, sending and
 * reporting calls build their requests from it. Within this class, fetchUserInfo is the only
 * method that stores that id on the User or removes it. The plain methods block on execute(), the
 * suspend variants move that work onto Dispatchers.IO, and clearMessages defers the work to
 * whoever subscribes.
 */
package messaging.repository

import android.content.ContentResolver
import app.chat.message.ChatMessage
import app.common.util.CountryCodes
import app.common.util.LocaleHelper
import app.main.events.MessagingAttribute
import app.messaging2.MessageRequestBody
import config.AppConfig
import extensions.getOrNull
import k.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messaging2.MessagingThread
import messaging2.MessagingUserInfo2
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.messaging.data.WsApiResponseDataError
import it.mivenia.android.messaging.data.WsApiResponseNetworkError
import it.mivenia.android.messaging.data.WsApiSendMessageError
import it.mivenia.android.messaging.data.WsApiUnauthorizedUser
import it.mivenia.android.messaging.data.model.MessageContent
import it.mivenia.android.messaging.data.model.MessageThreadMapper
import it.mivenia.android.messaging.data.model.SendMessageRequest
import it.mivenia.android.messaging.data.model.ThreadRef
import it.mivenia.android.messaging.data.model.UserId
import it.mivenia.android.messaging.data.model.UserReportForm
import it.mivenia.android.messaging.data.model.UserReportFormModel
import it.mivenia.android.model.entity.User
import it.mivenia.android.model.entity.Agent
import it.mivenia.android.messaging.data.model.UpdateMessageRequestBody
import rx.Observable

class MessagingRepository(
    val messagingApiWrapper: ApiClient,
    countryCodes: CountryCodes,
    val contentResolver: ContentResolver,
    appConfig: AppConfig,
) {

    /**
     * The service endpoints, through their wrapper.
     */
    val api: ApiClient get() = messagingApiWrapper

    /**
     * Success carries the id from getMessagingUserId. A missing id becomes an unauthorized error,
     * which the methods below treat as having no messaging identity.
     */
    fun resolveUserId(user: User): DomainResult {
        return user.getMessagingUserId()
            ?.let { SuccessResult(it) }
            ?: ErrorResult(WsApiUnauthorizedUser())
    }

    // Messaging - LoadThreadData
    fun loadThread(user: User, threadId: String) : DomainResult {
        val result = resolveUserId(user)
        // Unlike sendMessage and reportUser, a missing id here triggers one fetchUserInfo round
        // before giving up. The result of fetchUserInfo is ignored, and only the second
        // resolveUserId call decides.
        val userId = when(result) {
            is SuccessResult -> result.getOrNull()
            is ErrorResult -> {
                // try to fetch messaging userinfo
                fetchUserInfo(user)
                // check again user id
                resolveUserId(user).getOrNull()
            }
            else -> null
        }
        if(userId == null) return ErrorResult(WsApiUnauthorizedUser())

        // execute() blocks the calling thread, and loadThreadAsync exists to move it onto IO. Any
        // exception is returned as an ErrorResult rather than rethrown.
        val wsResponse = try {
            messagingApiWrapper.messagingApi.getThread(threadId, LocaleHelper.getSelectedLanguage()).execute()
        } catch (e: Exception) {
            return ErrorResult(e)
        }

        val thread = wsResponse.body()?.results
        // There are three outcomes: a 2xx status with results maps the thread for this userId, a
        // 2xx status without results is a data error, and every other status is a network error
        // whatever its code.
        return when {
            // Success case
            wsResponse.isSuccessful && thread != null -> {
                val mt = MessageThreadMapper.map(thread, userId as String)
                SuccessResult(mt!!)
            }
            // Response without thread data
            wsResponse.isSuccessful -> ErrorResult(WsApiResponseDataError())
            // Error case
            else -> ErrorResult(WsApiResponseNetworkError())
        }
    }

    // Runs loadThread on the IO dispatcher
    suspend fun loadThreadAsync(user: User, threadId: String) : DomainResult = withContext(Dispatchers.IO) {
        loadThread(user, threadId)
    }

    // Messaging - FetchUserInfo
    fun fetchUserInfo(user: User) : DomainResult {
        // As in loadThread, an exception becomes an ErrorResult, and any id already stored on the
        // user is left untouched.
        val wsResponse = try {
            messagingApiWrapper.messagingApi.getUserInfo().execute()
        } catch (e: Exception) {
            return ErrorResult(e)
        }

        val info = wsResponse.body()?.results
        return when {

            // Success case
            wsResponse.isSuccessful && info != null -> {
                // The uuid is both stored on the user under the messaging service key and returned
                // together with the unread thread count.
                info.let { data ->
                    // store userId for messaging service
                    user.putUserIdForService(MessagingAttribute.MESSAGING_SERVICE_ID, data.user.uuid)
                    SuccessResult(MessagingUserInfo2(data.user.uuid, data.threadsInfo.unread))
                }
            }

            // Response without User id
            wsResponse.isSuccessful -> {
                // A 2xx reply without results drops the stored id, so the user keeps no messaging
                // id after it.
                user.removeMessagingServiceId()
                ErrorResult(WsApiResponseDataError())
            }

            // Error case
            else -> {
                // Only 401 and 403 drop the id. A 500, for example, returns a network error but
                // keeps the stored id for later calls.
                if (wsResponse.code() == 401 || wsResponse.code() == 403) {
                    user.removeMessagingServiceId()
                }

                ErrorResult(WsApiResponseNetworkError())
            }
        }
    }

    // Runs fetchUserInfo on the IO dispatcher
    suspend fun fetchUserInfoAsync(user: User) : DomainResult = withContext(Dispatchers.IO) {
        fetchUserInfo(user)
    }

    // Messaging - Send Message
    suspend fun sendMessage(message: ChatMessage, messageContent: MessageContent, thread: MessagingThread, user: User) : DomainResult {
        // Only the id lookup runs on IO here. There is no fetchUserInfo retry, so an ErrorResult
        // from the lookup is returned unchanged.
        val result = withContext(Dispatchers.IO) {
            resolveUserId(user)
        }

        val userId = when (result) {
            is SuccessResult -> result.data as String
            is ErrorResult -> return result
        }

        // The request has exactly one recipient, the thread's participant, and refers to the
        // thread by its id alone.
        val sendMessageRequest = SendMessageRequest(
            from = UserId(userId),
            message = messageContent,
            thread = ThreadRef(thread.id),
            to = listOf(UserId(thread.participant.uuid))
        )

        val requestBody = MessageRequestBody(contentResolver, sendMessageRequest)

        // Exceptions from the send are returned as ErrorResult(e), without the message attached.
        val wsResponse = try {
            withContext(Dispatchers.IO) {
                messagingApiWrapper.messagingApi.sendAttachment(requestBody).execute()
            }
        } catch (e: Exception) {
            return ErrorResult(e)
        }

        // Success needs both a 2xx status and non-null results. It returns the caller's own
        // ChatMessage, and the failure error also carries that message, so the caller can match
        // the outcome to it.
        return when {
            // Success case
            wsResponse.isSuccessful && wsResponse.body()?.results != null -> SuccessResult(message)
            // Error case
            else -> ErrorResult(WsApiSendMessageError(message))
        }
    }


    // Messaging - Report User
    suspend fun reportUser(user: User, form: UserReportForm) : DomainResult = withContext(Dispatchers.IO) {
        val result = resolveUserId(user)
        // An ErrorResult is rebuilt from its exception. A success that holds a null id also ends
        // as unauthorized through the elvis operator.
        val userId = when(result) {
            is SuccessResult -> result.getOrNull()
            is ErrorResult -> return@withContext ErrorResult(result.exception)
            else -> null
        } ?: return@withContext ErrorResult(WsApiUnauthorizedUser())

        val wsResponse = try {
            messagingApiWrapper.messagingApi.updateThreadStatus(UserReportFormModel(
                user = UserId(userId as String),
                userReportForm = form
            )).execute()
        } catch (e: Exception) {
            return@withContext ErrorResult(e)
        }

        when {
            // Any 2xx status counts as success, and the response body is not read.
            wsResponse.isSuccessful -> SuccessResult(Unit)
            else -> {
                // A 401 or 403 yields an unauthorized error, so callers see a failure for
                // those codes. Other non-2xx codes return a network error.
                if (wsResponse.code() == 401 || wsResponse.code() == 403) {
                    ErrorResult(WsApiUnauthorizedUser())
                } else {
                    ErrorResult(WsApiResponseNetworkError())
                }
            }
        }
    }

    /**
     * Clears the unread messages of thread [threadId] for [agent] (the agency user): the thread is
     * marked read by the agent now, as [app.messaging3.UpdateMessageAction] does for a user.
     */
    fun clearMessages(threadId: String, agent: Agent): Observable<Unit> = Observable.fromCallable {
        // fromCallable runs nothing until subscription, and then runs on the subscriber's
        // scheduler. The thread is keyed by agentId rather than by a messaging user id. updatedAt
        // is in whole seconds, so 12_345_678 ms becomes 12_345 through integer division.
        val response = messagingApiWrapper.messagingApi.updateMessage(
            UpdateMessageRequestBody(
                UserId(agent.agentId.toString()),
                UpdateMessageRequestBody.UpdatedAt(System.currentTimeMillis() / 1000),
                ThreadRef(threadId),
            )
        ).execute()
        // A non-2xx status is turned into a thrown WsApiResponseNetworkError, which the Observable
        // reports through onError. Exceptions from execute() reach onError the same way.
        if (!response.isSuccessful) {
            throw WsApiResponseNetworkError()
        }
    }
}
