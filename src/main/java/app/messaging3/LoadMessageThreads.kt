/*
 * Loads one page of a user's message threads. It resolves the user's id and, if that fails,
 * refreshes the user info once and tries again. It then runs the threads request on an IO thread,
 * newest update first, and maps the response into a PaginatedMessagingThread. A missing id, a
 * missing body and 401/403 responses all become an empty successful page; other failures become an
 * ErrorResult.
 */
package app.messaging3

import app.common.util.LocaleHelper
import messaging2.PaginatedMessagingThread
import app.messaging2.SortOrder
import it.mivenia.android.domain.DomainResultOf as DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.messaging.data.WsApiResponseNetworkError
import it.mivenia.android.messaging.data.model.MessageThreadMapper
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messaging.repository.MessagingRepository
import results.getValueOrNull

class LoadMessageThreads(
    private val dependencies: MessagingDependencies,
    private val user: User,
    private val offset: Int,
    private val limit: Int
) {

    suspend operator fun invoke(): DomainResult<PaginatedMessagingThread> {

        val repository = dependencies.repository

        val userIdResult = repository.resolveUserId(user)

        // Any result that is neither a success nor an error gives a null id and so an empty page.
        val userId = when (userIdResult) {
            is SuccessResult -> userIdResult.getValueOrNull()
            is ErrorResult -> {
                // Refresh the user info once, then give up with the first error
                repository.fetchUserInfoAsync(user)
                // If the second lookup also gives no value, the first lookup's error is returned,
                // not the second one.
                repository
                    .resolveUserId(user)
                    .getValueOrNull()
                    ?: return userIdResult
            }
            else -> null
        }

        // A success that holds a null id ends up here too.
        if (userId == null) {
            return SuccessResult(PaginatedMessagingThread(threads = emptyList()))
        }

        val response = try {

            // The cast sits inside the try, so a non-String id becomes an ErrorResult rather than
            // escaping; offset and limit are passed through unchanged.
            val call = repository.api.messagingApi.getThreads(
                updatedBy = userId as String,
                limit = limit,
                offset = offset,
                sortBy = "updatedAt",
                sortType = SortOrder.DESC,
                language = LocaleHelper.getSelectedLanguage()
            )

            // Synchronous Retrofit call that blocks an IO thread until the response arrives.
            withContext(Dispatchers.IO) { call.execute() }
        } catch (ex: Exception) {
            return ErrorResult(ex)
        }

        val body = response.body()

        with(response) {
            if (isSuccessful) {

                return if (body != null) {

                    // Entries the mapper turns into null are dropped, so fewer threads than limit
                    // can come back. A null results list gives an empty page.
                    val threads = body.results
                        ?.mapNotNull { entry ->
                            MessageThreadMapper.toThread(entry, userId)
                        } ?: emptyList()

                    // The total falls back to 0 when count or its total field is absent.
                    val total = body.count?.total ?: 0
                    SuccessResult(
                        PaginatedMessagingThread(
                            threads = threads,
                            total = total
                        )
                    )
                } else {
                    SuccessResult(PaginatedMessagingThread(threads = emptyList()))
                }

            } else {
                // Unauthorized users get an empty page instead of an error
                if (code() == 401 || code() == 403) {
                    return SuccessResult(PaginatedMessagingThread(threads = emptyList()))
                } else {
                    // Any other error code, for example 500, becomes a generic network error that
                    // carries no detail from the response.
                    return ErrorResult(WsApiResponseNetworkError())
                }
            }
        }
    }
}
