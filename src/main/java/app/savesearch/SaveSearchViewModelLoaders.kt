package app.savesearch

import common.valueOrNull

// Stores the active searches count and, when the search has an area, its surface
internal suspend fun SaveSearchViewModel.loadActiveSearchesInfo() {
    isActiveSearchesLoading.value = true
    // This requires a user with an id, and throws otherwise.
    val userId = userProvider.getUser()!!.id!!
    savedStateHandle["ACTIVE_SEARCHES_COUNT"] = searchesRepository.countActiveSearches(userId).valueOrNull()
    if (areaRepository.hasSurface(getSearch()).getOrDefault(false)) {
        // A surface passed in the arguments wins. Otherwise it is calculated, and a failed
        // calculation stores null.
        val surface = searchArgs.areaSurface ?: surfaceCalculator.calculate(getSearch()).valueOrNull()
        savedStateHandle["SEARCH_AREA_SURFACE"] = surface
    }
    isActiveSearchesLoading.value = false
}

internal suspend fun SaveSearchViewModel.loadImmediateAlertsCount() {
    isImmediateAlertsLoading.value = true
    val userId = userProvider.getUser()!!.id!!
    val count = alertsRepository.countImmediateAlertSearches(userId).valueOrNull()
    savedStateHandle["IMMEDIATE_ALERTS_SEARCHES_COUNT"] = count
    isImmediateAlertsLoading.value = false
}
