/*
 * Two view model extensions load counts for the save-search screen. Each raises its loading flag,
 * stores the results in the saved state handle under string keys, and then lowers the flag. Both
 * require a signed-in user with an id.
 */
package app.savesearch

import results.getValueOrNull
import search.area.searchCountFetch
import search.area.searchTotalFetch

// Stores the active searches count and, when the search has an area, its surface
internal suspend fun SaveSearchViewModel.loadActiveSearchesInfo() {
    activeSearchFlag.value = true
    // Both !! throw NullPointerException when there is no current user or the user has no id,
    // which also skips the flag reset at the end.
    val userId = userManager.getCurrentUser()!!.getId()!!
    savedStateHandle["ACTIVE_SEARCHES_COUNT"] = searchCountFetch(dataWrapper, userId).getValueOrNull()
    // getOrDefault(false) treats a failed evaluation like a search without an area, so
    // SEARCH_AREA_SURFACE stays unchanged.
    if (componentWrapper.evaluateSearch(search).getOrDefault(false)) {
        // A surface already passed in args is used as is; only without it is the area computed.
        val surface = args.searchAreaSurface ?: searchAreaCalculator.computeArea(search).getValueOrNull()
        savedStateHandle["SEARCH_AREA_SURFACE"] = surface
    }
    activeSearchFlag.value = false
}

internal suspend fun SaveSearchViewModel.loadImmediateAlertsCount() {
    alertsFlag.value = true
    val userId = userManager.getCurrentUser()!!.getId()!!
    val count = searchTotalFetch(microzoneRepository, userId).getValueOrNull()
    savedStateHandle["IMMEDIATE_ALERTS_SEARCHES_COUNT"] = count
    alertsFlag.value = false
}
