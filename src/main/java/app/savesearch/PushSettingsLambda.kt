/*
 * Picks which alert-settings panel to show for a saved search, and in its two fallback cases sets
 * default push flags on the view model's search. Remote config flags and app settings are read
 * first. A when-chain then tests each case in order, so an earlier case always wins over a later
 * one. The owner's pendingSave flag is shared state. The first call that reaches a defaulting
 * branch sets it and passes a new SaveSearchStateModel to savedStateHandle.d, and later calls only
 * return the panel.
 */
package app.savesearch

import androidx.lifecycle.d
import app.search.AlertsEmpty
import app.search.AlertsHidden
import app.search.LoadingState
import app.search.PushAndEmailNotification
import app.search.RealTimeNotification
import app.search.SearchesCount
import app.search.TooManyRealTimeNotificationSearches
import app.search.TooManyResultsForDailyNotification
import app.search.TooManyResultsForRealTimeNotification

/**
 * Holds only the view model; all state it reads or changes lives there.
 */
internal class PushSettingsLambda(
    private val owner: SaveSearchViewModel,
) {
    /**
     * Returns one of the app.search state objects; a null newResultsCount or resultCount yields
     * AlertsEmpty unless an earlier case matches.
     */
    suspend fun invoke(
        state: SaveSearchStateModel,
        newResultsCount: Int?,
        resultCount: Int?,
        isNotificationChecked: Boolean,
    ): Any? {
        val notificationsSettings = owner.remoteConfigFlags.getSearchForNotificationsAlertSettings(null)
        // Push is offered only when remote config allows it and the app-level push setting is on.
        val isPushSwitchEnabled = notificationsSettings && owner.appSettings.isPushEnabled
        val maxTotalRealTimeNotificationResults = owner.remoteConfigFlags.getImmediatePushThreshold(null)
        val emailSettings = owner.remoteConfigFlags.getSearchForEmailAlertSettings(null)
        val alertFrequencySettings = owner.remoteConfigFlags.getSearchAlertFrequencySettings(null)!!
        // Built before the counts are null-checked, so it may carry a null newResultsCount.
        val searchesCount = SearchesCount(alertFrequencySettings.realTime.maxSearches, newResultsCount)
        // Flags in the returned panels come from this state snapshot, not from owner.search, which
        // the branches below may change.
        val initialSearch = state.search

        return when {
            // When splash is disabled and at least one channel is available, this case wins over
            // every limit below; each toggle shows as on only if its channel is available and the
            // search already had it on.
            !owner.appSettings.isSplashEnabled && (isPushSwitchEnabled || emailSettings) -> PushAndEmailNotification(
                isPushSwitchEnabled,
                isPushSwitchEnabled && state.search.isPushEnabled,
                emailSettings,
                emailSettings && state.search.isEmailEnabled,
            )

            isNotificationChecked -> AlertsHidden
            // After this case both counts are non-null, so the later comparisons can use them as
            // Int.
            newResultsCount == null || resultCount == null -> AlertsEmpty
            // Uses >= on the search count but > on the result counts below, so reaching
            // maxSearches exactly already counts as too many.
            state.isImmediatePushChecked && newResultsCount >= alertFrequencySettings.realTime.maxSearches ->
                TooManyRealTimeNotificationSearches(
                    searchesCount,
                    initialSearch.isDailyPushEnabled,
                )

            state.isImmediatePushChecked && resultCount > alertFrequencySettings.realTime.maxResults ->
                TooManyResultsForRealTimeNotification(
                    searchesCount,
                    initialSearch.isDailyPushEnabled,
                    alertFrequencySettings.realTime.maxResults,
                )

            state.isDailyPushChecked && resultCount > alertFrequencySettings.daily.maxResults ->
                TooManyResultsForDailyNotification(
                    searchesCount,
                    initialSearch.isImmediatePushEnabled,
                    alertFrequencySettings.daily.maxResults,
                )

            // Reached when the search limit is hit, no earlier limit case matched, and the search
            // did not have immediate push; only the daily flag is defaulted here.
            newResultsCount >= alertFrequencySettings.realTime.maxSearches && !initialSearch.isImmediatePushEnabled -> {
                // pendingSave makes the defaults apply once; without it each later call would
                // reset the flags again and overwrite whatever the user changed.
                if (!owner.pendingSave) {
                    owner.pendingSave = true
                    val search = owner.search
                    // Daily is chosen only when resultCount is at or above both real-time limits
                    // and below the daily cap. For example, with threshold 100,
                    // realTime.maxResults 100 and daily.maxResults 500, 200 results gives true,
                    // while 600 or 30 gives false.
                    search.isDailyPushEnabled = resultCount >= maxTotalRealTimeNotificationResults &&
                        resultCount >= alertFrequencySettings.realTime.maxResults &&
                        resultCount < alertFrequencySettings.daily.maxResults
                    owner.savedStateHandle.d(
                        SaveSearchStateModel(
                            search,
                            owner.searchState.value.hasSearchNameError,
                            owner.searchState.value.hasImmediateAlertsError,
                            owner.searchState.value.hasDailyAlertsError,
                        ),
                        "SEARCH",
                    )
                }
                // Built from initialSearch, so it shows the flags as they were before the defaults
                // above were set.
                RealTimeNotification(
                    searchesCount,
                    initialSearch.isImmediatePushEnabled,
                    initialSearch.isDailyPushEnabled,
                )
            }

            // Fallback when push is available: both flags are defaulted from resultCount.
            isPushSwitchEnabled -> {
                if (!owner.pendingSave) {
                    owner.pendingSave = true
                    val search = owner.search
                    // Immediate is chosen only below both real-time limits; with the numbers
                    // above, 30 results enables it and 200 does not. At most one of the two flags
                    // ends true, because immediate needs resultCount below the threshold and daily
                    // needs it at or above.
                    search.isImmediatePushEnabled = resultCount < maxTotalRealTimeNotificationResults &&
                        resultCount < alertFrequencySettings.realTime.maxResults
                    search.isDailyPushEnabled = resultCount >= maxTotalRealTimeNotificationResults &&
                        resultCount >= alertFrequencySettings.realTime.maxResults &&
                        resultCount < alertFrequencySettings.daily.maxResults
                    owner.savedStateHandle.d(
                        SaveSearchStateModel(
                            search,
                            owner.searchState.value.hasSearchNameError,
                            owner.searchState.value.hasImmediateAlertsError,
                            owner.searchState.value.hasDailyAlertsError,
                        ),
                        "SEARCH",
                    )
                }
                RealTimeNotification(
                    searchesCount,
                    initialSearch.isImmediatePushEnabled,
                    initialSearch.isDailyPushEnabled,
                )
            }

            else -> LoadingState.INSTANCE
        }
    }
}
