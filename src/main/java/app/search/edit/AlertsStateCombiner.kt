/*
 * Picks the alerts section's state for the edit-search screen from remote config flags, feature
 * config, the pending search and two result counts. The outer when is ordered: combined push and
 * email toggles win whenever splash is off and either channel is on, then a notifications link
 * error hides the section, then limit checks and default states run once both counts are known,
 * and otherwise the section is loading. The two default branches also write initial push flags
 * into savedState under NEW_SEARCH, and alertsUpdated makes later calls skip that write.
 */
package app.search.edit

import app.search.AlertsEmpty
import app.search.AlertsHidden
import app.search.AlertsLoading
import app.search.AlertsState
import app.search.PushAndEmailNotification
import app.search.RealTimeNotification
import app.search.TooManyRealTimeNotificationSearches
import app.search.TooManyResultsForDailyNotification
import app.search.TooManyResultsForRealTimeNotification
import app.search.SearchesCount

internal fun EditSearchViewModel.combineAlertsState(
    updateSearchState: UpdateSearchStateModel,
    matchingResultsCount: Int?,
    filteredResultsCount: Int?,
    hasNotificationsLinkError: Boolean,
): AlertsState {
    // Immediate push needs both the remote flag and push enabled in featureConfig, so if either is
    // false it is off in every branch below.
    val immediateNotificationsEnabled =
        remoteConfigFlags.getSearchForNotificationsAlertSettings(null) && featureConfig.isPushEnabled
    val realTimeResultsThreshold = remoteConfigFlags.getImmediatePushThreshold(null)
    val dailyEmailNotificationsEnabled =
        remoteConfigFlags.getSearchForEmailAlertSettings(null)
    // The !! makes a null frequency-settings config throw here, before any branch is chosen.
    val alertsRemoteConfig = remoteConfigFlags.getSearchAlertFrequencySettings(null)!!
    val maxAlertSearches = alertsRemoteConfig.realTime.maxSearches
    val maxResultsForRealTimeNotification = alertsRemoteConfig.realTime.maxResults
    val maxResultsForDailyNotification = alertsRemoteConfig.daily.maxResults
    val searchesCount = SearchesCount(
        max = maxAlertSearches,
        actual = matchingResultsCount,
    )

    return when {
        !featureConfig.isSplashEnabled &&
            (immediateNotificationsEnabled || dailyEmailNotificationsEnabled) -> {
            // Each channel's checked value is true only when the channel is enabled and the search
            // has it on, so a disabled channel always shows unchecked.
            PushAndEmailNotification(
                immediateNotificationsEnabled,
                immediateNotificationsEnabled && updateSearchState.search.isPushEnabled,
                dailyEmailNotificationsEnabled,
                dailyEmailNotificationsEnabled && updateSearchState.search.isEmailEnabled,
            )
        }

        hasNotificationsLinkError -> AlertsHidden

        // While either count is still null, control falls through to AlertsLoading.
        matchingResultsCount != null && filteredResultsCount != null -> {
            val search = updateSearchState.search
            when {
                // Limit checks run in order and the first match wins: with realTime set,
                // maxSearches 10 and matchingResultsCount 10, the >= test reports too many
                // searches before the result counts are looked at.
                updateSearchState.realTime && matchingResultsCount >= maxAlertSearches -> {
                    TooManyRealTimeNotificationSearches(
                        searchesCount,
                        search.isDailyPushEnabled,
                    )
                }

                updateSearchState.realTime && filteredResultsCount > maxResultsForRealTimeNotification -> {
                    TooManyResultsForRealTimeNotification(
                        searchesCount,
                        search.isDailyPushEnabled,
                        maxResultsForRealTimeNotification,
                    )
                }

                updateSearchState.daily && filteredResultsCount > maxResultsForDailyNotification -> {
                    TooManyResultsForDailyNotification(
                        searchesCount,
                        search.isImmediatePushEnabled,
                        maxResultsForDailyNotification,
                    )
                }

                // Reached when the search count is at the limit and immediate push is off, so only
                // the daily flag is defaulted and immediate push is left as it is.
                matchingResultsCount >= maxAlertSearches && !search.isImmediatePushEnabled -> {
                    // Default alert flags are applied only once per screen.
                    if (!alertsUpdated) {
                        alertsUpdated = true
                        val dailyPushEnabled =
                            filteredResultsCount >= realTimeResultsThreshold &&
                                filteredResultsCount >= maxResultsForRealTimeNotification &&
                                filteredResultsCount < maxResultsForDailyNotification
                        val currentSearch = currentSearch().apply {
                            this.isDailyPushEnabled = dailyPushEnabled
                        }
                        // The updated search is stored with the isEdited, realTime and daily
                        // values currently in stateFlow, not those in updateSearchState.
                        savedState["NEW_SEARCH"] = UpdateSearchStateModel(
                            currentSearch,
                            stateFlow.value.isEdited,
                            stateFlow.value.realTime,
                            stateFlow.value.daily,
                        )
                    }
                    RealTimeNotification(
                        searchesCount,
                        search.isImmediatePushEnabled,
                        search.isDailyPushEnabled,
                    )
                }

                immediateNotificationsEnabled -> {
                    if (!alertsUpdated) {
                        alertsUpdated = true
                        // Defaults split by filtered count: with threshold 50, real-time max 100
                        // and daily max 500, 30 results give immediate on and daily off, 200 give
                        // immediate off and daily on, and 600 leave both off.
                        val immediatePushEnabled =
                            filteredResultsCount < realTimeResultsThreshold &&
                                filteredResultsCount < maxResultsForRealTimeNotification

                        val dailyPushEnabled =
                            filteredResultsCount >= realTimeResultsThreshold &&
                                filteredResultsCount >= maxResultsForRealTimeNotification &&
                                filteredResultsCount < maxResultsForDailyNotification
                        val currentSearch = currentSearch().apply {
                            this.isImmediatePushEnabled = immediatePushEnabled
                            this.isDailyPushEnabled = dailyPushEnabled
                        }
                        savedState["NEW_SEARCH"] = UpdateSearchStateModel(
                            currentSearch,
                            stateFlow.value.isEdited,
                            stateFlow.value.realTime,
                            stateFlow.value.daily,
                        )
                    }
                    RealTimeNotification(
                        searchesCount,
                        search.isImmediatePushEnabled,
                        search.isDailyPushEnabled,
                    )
                }

                else -> AlertsEmpty
            }
        }

        else -> AlertsLoading
    }
}
