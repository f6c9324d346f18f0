/*
 * Picks the AlertsState for a search's notification section from remote config, feature flags, the
 * saved search and the counts passed in. The when branches are tried in order and the first match
 * wins. Push and email settings therefore override everything, followed by the loading state and
 * then missing counts, before the real-time and daily limit checks.
 */
package app.editsearch

import app.search.AlertsEmpty
import extensions.orFalse
import app.search.AlertsHidden
import app.search.AlertsLoading
import app.search.AlertsState
import app.search.PushAndEmailNotification
import app.search.RealTimeNotification
import app.search.SearchesCount
import app.search.TooManyRealTimeNotificationSearches
import app.search.TooManyResultsForDailyNotification
import app.search.TooManyResultsForRealTimeNotification

class PushNotificationMapper(private val viewModel: EditSearchViewModel) {

    suspend operator fun invoke(
        search: SearchAdsState,
        minSearchForRealTime: Int?,
        maxSurface: Int?,
        immediateAlertsChecked: Boolean
    ): AlertsState {
        // Push counts as enabled only when the remote setting and messaging are both on.
        val isPushNotificationsSettingsEnabled =
            viewModel.remoteConfigFlags.getSearchForNotificationsAlertSettings(null) && viewModel.featureFlags.isMessagingEnabled

        val isEmailAlertsSettingsEnabled = viewModel.remoteConfigFlags.getSearchForEmailAlertSettings(null)

        // Throws NullPointerException when the remote frequency settings are absent.
        val maxResultsForRealtime = viewModel.remoteConfigFlags.getSearchAlertFrequencySettings(null)!!

        // actual may be null, and the later comparisons only run after the null check below.
        val searchesCount = SearchesCount(
            max = maxResultsForRealtime.realTime.maxSearches,
            actual = minSearchForRealTime
        )
        return when {
            !viewModel.featureFlags.isSplashEnabled && (isPushNotificationsSettingsEnabled || isEmailAlertsSettingsEnabled) -> {
                PushAndEmailNotification(
                    isPushNotificationsSettingsEnabled,
                    isPushNotificationsSettingsEnabled && search.search.isPushEnabled,
                    isEmailAlertsSettingsEnabled,
                    isEmailAlertsSettingsEnabled && search.search.isEmailEnabled
                )
            }
            // Sits before the null check, so loading is shown even when counts are missing.
            immediateAlertsChecked -> AlertsLoading
            // Past this branch both values are non-null and smart-cast to Int for the limit
            // comparisons.
            minSearchForRealTime == null || maxSurface == null -> {
                AlertsEmpty
            }
            // Example: with realTime.maxSearches 5 and 5 real-time searches already counted, a search
            // with immediate enabled but not yet checked gets the too-many state.
            !viewModel.savedSearch?.isImmediateChecked.orFalse() && search.isImmediateEnabled &&
                minSearchForRealTime >= maxResultsForRealtime.realTime.maxSearches -> {
                TooManyRealTimeNotificationSearches(
                    realTimeNotificationSearchesCount = searchesCount,
                    dailyPushSwitchChecked = search.search.isDailyPushEnabled
                )
            }
            // Reached when immediate alerts were already saved as checked, are not enabled, or
            // maxSurface is within realTime.maxResults. For example, with maxResults 1000, a
            // maxSurface of 800 enters here.
            viewModel.savedSearch?.isImmediateChecked.orFalse() || !search.isImmediateEnabled ||
                maxSurface <= maxResultsForRealtime.realTime.maxResults -> {
                when {
                    // Daily uses its own limit. With daily.maxResults 500, daily enabled and not
                    // yet saved as checked, a maxSurface of 800 gives the daily too-many-results
                    // state.
                    !viewModel.savedSearch?.isDailyChecked.orFalse() && search.isDailyEnabled &&
                        maxSurface > maxResultsForRealtime.daily.maxResults -> {
                        TooManyResultsForDailyNotification(
                            realTimeNotificationSearchesCount = searchesCount,
                            immediatePushSwitchChecked = search.search.isImmediatePushEnabled,
                            maxResults = maxResultsForRealtime.daily.maxResults
                        )
                    }
                    else -> {
                        // && binds tighter than ||, so this reads as (count at or above maxSearches
                        // and immediate push off) or push settings enabled.
                        if (minSearchForRealTime >= maxResultsForRealtime.realTime.maxSearches &&
                            !search.search.isImmediatePushEnabled || isPushNotificationsSettingsEnabled
                        ) {
                            RealTimeNotification(
                                realTimeNotificationSearchesCount = searchesCount,
                                immediatePushSwitchChecked = search.search.isImmediatePushEnabled,
                                dailyPushSwitchChecked = search.search.isDailyPushEnabled
                            )
                        } else
                            AlertsHidden
                    }
                }
            }

            else -> {
                // Left for an unsaved, enabled immediate search below maxSearches whose maxSurface
                // exceeds realTime.maxResults.
                TooManyResultsForRealTimeNotification(
                    realTimeNotificationSearchesCount = searchesCount,
                    dailyPushSwitchChecked = search.search.isDailyPushEnabled,
                    maxResults = maxResultsForRealtime.realTime.maxResults
                )
            }
        }
    }
}
