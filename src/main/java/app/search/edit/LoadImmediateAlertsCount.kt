/*
 * Stores the user's immediate-alert search count in savedState, or null when the call fails, with
 * immediateAlertsLoading true while it runs.
 */
package app.search.edit

import app.util4.getValueOrNull

internal suspend fun EditSearchViewModel.loadImmediateAlertsCount() {
    immediateAlertsLoading.value = true

    savedState["IMMEDIATE_ALERTS_SEARCHES_COUNT"] = getValueOrNull<Int>(
        alertsRepository.countImmediateAlertsSearchesForCurrentUser(
            currentUser.require()!!.userId!!,
        ),
    )

    immediateAlertsLoading.value = false
}
