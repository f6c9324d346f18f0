/*
 * Fetches the current user's immediate-alert search total through searchTotalFetch and stores it
 * in saved state, keeping isRefreshing true during the call.
 */
package app.editsearch

import kotlinx.coroutines.CoroutineScope
import results.getValueOrNull
import search.area.searchTotalFetch

/**
 * Loads the number of searches with immediate alerts.
 */
class ImmediateAlertsCounter(private val viewModel: EditSearchViewModel) {

    suspend operator fun CoroutineScope.invoke() {
        with(viewModel) {
            isRefreshing.value = true
            // Throws if there is no current user or id.
            val userId = dataSource.getCurrentUser()!!.getId()!!
            savedStateHandle["immediate_alerts_searches_count"] = searchTotalFetch(userSession, userId).getValueOrNull()
            isRefreshing.value = false
        }
    }
}
