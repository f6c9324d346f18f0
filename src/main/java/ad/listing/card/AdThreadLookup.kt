package ad.listing.card

import app.common.util.LocaleHelper
import app.search.tabs.ContactOrigin
import extensions.getOrNull
import helpers.ActionBarHelper
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.messaging.data.WsApiResponseDataError
import it.mivenia.android.messaging.data.WsApiResponseNetworkError
import it.mivenia.android.messaging.data.WsApiUnauthorizedUser
import it.mivenia.android.messaging.data.model.MessageThreadMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messaging.repository.MessagingRepository

/**
 * The messaging thread of the signed-in user about the ad [adId], with its messages, as that user
 * sees it. The service looks the thread up by the ad alone, whichever tab ([origin]) the contact
 * started from. No signed-in user or messaging id gives WsApiUnauthorizedUser; no ad or no thread,
 * WsApiResponseDataError; a failed response, WsApiResponseNetworkError.
 */
suspend fun MessagingRepository.getThread(adId: Long?, origin: ContactOrigin?): DomainResult =
    withContext(Dispatchers.IO) {
        val user = ActionBarHelper.getUserManager(ServiceLocator.getApplication()).getCurrentUser()
            ?: return@withContext ErrorResult(WsApiUnauthorizedUser())
        if (adId == null) return@withContext ErrorResult(WsApiResponseDataError())
        // As loadThread: without a stored messaging id, the user info is fetched once to store one.
        val userId = resolveUserId(user).getOrNull()
            ?: fetchUserInfo(user).let { resolveUserId(user).getOrNull() }
            ?: return@withContext ErrorResult(WsApiUnauthorizedUser())
        val response = try {
            api.messagingApi.getThreadByAd(adId, true, LocaleHelper.getSelectedLanguage()).execute()
        } catch (e: Exception) {
            return@withContext ErrorResult(e)
        }
        val thread = response.body()?.results
        val mapped = thread?.let { MessageThreadMapper.map(it, userId as String) }
        when {
            response.isSuccessful && mapped != null -> SuccessResult(mapped)
            response.isSuccessful -> ErrorResult(WsApiResponseDataError())
            else -> ErrorResult(WsApiResponseNetworkError())
        }
    }
