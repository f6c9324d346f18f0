package app.search.edit

import app.util4.getValueOrNull

/**
 * Both steps run in order under one loading flag, which is cleared only after the optional surface
 * refresh.
 */
internal suspend fun EditSearchViewModel.refreshSearchCounts() {
    loadingFlow.value = true

    savedState["ACTIVE_SEARCHES_COUNT"] = getValueOrNull<Int>(
        userRepository.countActiveSearchesForCurrentUser(currentUser.require()!!.userId!!)
    )

    // The search area is refreshed only when the save succeeds; a failed save leaves it unchanged.
    if (searchManager.saveSearch(currentSearch()).getOrDefault(false)) {
        currentSearch()
        // A surface already known for the pending search is reused instead of fetching it again.
        val searchArea = searchPending.lastSurface
            ?: getValueOrNull(surfaceRepository.fetch(currentSearch()))
        savedState["SEARCH_AREA_SURFACE"] = searchArea
    }

    loadingFlow.value = false
}
