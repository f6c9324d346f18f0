/*
 * Holds the deep-link URL being opened and exposes a state flow that starts as LoadingEffect. It
 * also provides two navigation helpers that the resolver extension functions call. showFallback
 * opens the parsed uri in the fallback route. openMessagingThread turns an untyped thread payload
 * into a messaging thread for the given user id. It then opens that thread, or goes to
 * LoginRequired if the conversion fails.
 */
package deeplink

import app.presentation.RouteViewModel
import app.tracking.TrackingDelegate
import user.tracking.AnalyticsManager
import user.tracking.AnalyticsValues
import app.environment.AppConfig
import app.map.search2.DelegatingHelper
import app.util5.ObjectHolder
import app.logging.AppLogger
import app.login.UserManager
import app.locality2.LocalityRepository
import app.advertiser.call.DataWrapper
import filter2.UriFilter
import filter.FilterBase
import navigation.LoginRequired
import navigation.OpenFallback
import navigation.OpenThread
import it.mivenia.android.messaging.data.model.MessageThread
import it.mivenia.android.messaging.data.model.toMessagingThread
import androidx.core.net.toUri
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DeeplinkViewModel(
    val sourceUrl: String,
    val chatRepository: UriFilter,
    val urlResolver: ObjectHolder,
    val preferences: DelegatingHelper,
    val userSession: UserManager,
    val featureFlags: AppConfig,
    val threadRepository: TrackingDelegate,
    val validator: DataWrapper,
    val searchRepository: TrackingDelegate,
    private val gson: Gson,
    val locationListener: LocalityRepository?,
) : RouteViewModel() {

    /** The store of the prompt's preference: the app preferences of [preferences]. */
    val dataStore : DelegatingHelper get() = preferences
    private val dispatcher: AnalyticsValues = AnalyticsValues
    val eventTracker: AnalyticsManager = AnalyticsManager

    /**
     * Public so the extension functions can write to it; among the shown code, only
     * resolveDeeplink does, setting ErrorEffect(NetworkError) when the resolver fails with an
     * IOException.
     */
    val _resultFlow = MutableStateFlow<Any>(LoadingEffect)
    val resultStream: StateFlow<Any> =
        _resultFlow.asStateFlow()

    /**
     * Parsed once at construction; both the fallback route and the search-validation error log use
     * this value.
     */
    val uri = sourceUrl.toUri()

    fun showFallback() {
        navigate(OpenFallback(uri))
    }

    /**
     * Any exception thrown while converting, by Gson or by toMessagingThread, is logged and turns
     * the thread into null. The caller is then sent to LoginRequired instead of getting the
     * exception.
     */
    fun openMessagingThread(threadPayload: Any?, currentUserId: String) {
        // the payload is round-tripped through JSON to obtain a typed MessageThread
        val thread = try {
            val messageThread: MessageThread =
                gson.fromJson(gson.toJson(threadPayload), MessageThread::class.java)
            messageThread.toMessagingThread(currentUserId)
        } catch (e: Exception) {
            AppLogger.logThrowable("DeeplinkViewModel", e)
            null
        }

        if (thread != null) {
            navigate(OpenThread(thread))
        } else {
            navigate(LoginRequired)
        }
    }

}
