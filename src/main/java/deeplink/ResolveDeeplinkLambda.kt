/*
 * Resolves the deep link through urlResolver.resolve() and dispatches on the string "type" in the
 * returned map. A "search" link builds, validates and saves a search. A "detail" link opens an ad,
 * and a "thread" link opens a messaging thread. Each branch first tracks a DeeplinkStartedEvent,
 * and every non-empty type ends with a DeeplinkResolvedEvent. A missing or empty type skips all of
 * this. An IOException from the resolver sets an error effect on _resultFlow, and any other error
 * shows the fallback.
 */
package deeplink

import app.events.DeeplinkResolvedEvent
import app.events.DeeplinkStartedEvent
import app.logging.AppLogger
import app.util.AppUtils
import app.map.MapUtils
import common.CollectionUtils
import search.CheckboxGroupViewModelState
import navigation.AdDetailResult
import navigation.LoginRequired
import navigation.NetworkError
import navigation.OpenSearchResults
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.DomainResultOf as DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.Serializable

internal suspend fun DeeplinkViewModel.resolveDeeplink() {
    when (val resultData: DomainResult<Map<String, Any?>> = urlResolver.resolve()) {
        is SuccessResult -> {
                (resultData.data as Map<String, Any?>).let { data ->
                    (data["type"] as? String)?.takeIf { it.isNotEmpty() }?.let { data_type ->

                        AppLogger.debug("DeeplinkViewModel", "deep link type: %s", data_type)

                        // Only these three types navigate. Any other non-empty type opens nothing
                        // but is still tracked below under the section "Deeplink".
                        when (data_type) {
                            "search" -> {
                                (data["filters"] as? Map<*, *>).let { filters ->
                                    userSession.getCurrentUser()?.let {
                                        // Reached only when getCurrentUser returns a user. Without
                                        // one, the search branch does nothing at all: no event, no
                                        // navigation and no fallback.
                                        eventTracker.track(DeeplinkStartedEvent("Search"))
                                        // The also block runs even when createSearch returns null.
                                        // The location lookup inside it needs a "localityName"
                                        // filter, and the null search is handled by the check
                                        // below.
                                        CheckboxGroupViewModelState.createSearch(filters, null, it).also { search ->
                                            filters?.get("localityName")?.toString()?.let { q ->
                                                MapUtils.locationFromSearch(search, q)?.let { location ->
                                                    locationListener?.reportLocation(location)
                                                }
                                            }
                                            if (search != null) {
                                                // A search that passes hasSearchDetail against
                                                // validator is marked, saved under its own key and
                                                // opened. Otherwise the uri is logged and the
                                                // fallback is shown.
                                                if (AppUtils.hasSearchDetail(search, validator)) {
                                                    search.status = 2

                                                    // use closes the connection after the save, even if
                                                    // saveSearch throws.
                                                    searchRepository.connection().use {
                                                        it.saveSearch(search, search.key)
                                                    }

                                                    navigate(OpenSearchResults(search))
                                                } else {
                                                    AppLogger.logErrorWithContext(
                                                        "DeeplinkViewModel", "Search is not valid",
                                                        null, CollectionUtils.singletonList(uri.toString())
                                                    )

                                                    showFallback()
                                                }
                                            } else {
                                                AppLogger.logErrorWithContext(
                                                    "DeeplinkViewModel", "Cannot create search object",
                                                    null, CollectionUtils.singletonList(
                                                        if (filters == null) "Invalid search filters (null)"
                                                        else AppLogger.gson.toJson(filters)
                                                    )
                                                )

                                                showFallback()
                                            }
                                        }
                                    }
                                }
                            }

                            "detail" -> {
                                // Both casts are lenient. A missing or wrongly typed value becomes
                                // null, and the Ad is still built and navigated to.
                                val webserviceQuery = data["webservices_query"] as? Serializable
                                val aid = data["aid"] as? String
                                val ad = Ad(id = aid, webServicesQuery = webserviceQuery)

                                eventTracker.track(DeeplinkStartedEvent("Detail"))

                                AdDetailResult(ad, sourceUrl)
                                    .also { event ->
                                        navigate(event)
                                    }
                            }

                            "thread" -> {

                                // Read once from the current user before the checks. If it is
                                // null, the thread is resolved asynchronously instead of being
                                // opened directly.
                                var currentUserId: String? = null

                                data["thread"].also { thread ->

                                    eventTracker.track(DeeplinkStartedEvent("Messaging"))

                                    userSession.getCurrentUser()?.let {
                                        currentUserId = it.getMessagingUserId()
                                    }

                                    // With messaging disabled or no current user, the link falls
                                    // back regardless of the payload.
                                    if (
                                        featureFlags.isMessagingEnabled &&
                                        userSession.getCurrentUser() != null
                                    ) {
                                        // The branches are checked in order. A user who is not
                                        // logged in goes to LoginRequired. A logged-in user
                                        // without a messaging id triggers a load and retry. With
                                        // an id, a non-null thread opens directly, and a null
                                        // thread goes to LoginRequired.
                                        when {
                                            !userSession.getCurrentUser()?.isLogged!! -> {
                                                navigate(LoginRequired)
                                            }

                                            currentUserId == null -> {
                                                // This is a separate coroutine, so resolveDeeplink
                                                // goes on and tracks the resolved event before the
                                                // thread has been loaded.
                                                viewModelScope.launch {
                                                    resolveMessagingThread(thread)
                                                }
                                            }

                                            thread != null -> {
                                                openMessagingThread(
                                                    threadPayload = thread,
                                                    currentUserId = currentUserId!!
                                                )
                                            }

                                            else -> {
                                                navigate(LoginRequired)
                                            }
                                        }

                                    } else {
                                        showFallback()
                                    }
                                }

                            }

                        }

                        // Uses the map's "url" when it is a String, and otherwise the URL the view
                        // model was created with.
                        val deeplinkUrl = (data["url"] as? String) ?: sourceUrl
                        AppLogger.debug("DeeplinkViewModel", "campaign data: %s", deeplinkUrl)

                        // Maps the link type to a tracking section name, for example "thread"
                        // becomes "Messaging".
                        val section = when(data_type) {
                            "search" -> "Search Results"
                            "detail" -> "Detail"
                            "thread" -> "Messaging"
                            else -> "Deeplink"
                        }

                        // Tracked after the branch whatever its outcome, including a fallback or a
                        // search skipped for lack of a user.
                        eventTracker.track(DeeplinkResolvedEvent(section, deeplinkUrl))
                    }
                }


            // Logged for every successful resolution, including one whose type was missing or
            // empty.
            AppLogger.debug("DeeplinkViewModel", "url resolver onCompleted! finish deep link activity.")

        }

        is ErrorResult -> {
            // A network failure only publishes ErrorEffect(NetworkError) and does not navigate.
            // Every other exception goes straight to the fallback.
            when (resultData.exception) {
                is IOException -> (resultData.exception as? IOException)?.let {
                    AppLogger.logThrowable("DeeplinkViewModel", it)
                    _resultFlow.value = ErrorEffect(NetworkError)
                }

                else -> {
                    AppLogger.logError("DeeplinkViewModel", "onError!", resultData.exception)

                    showFallback()
                }
            }
        }
    }
}
