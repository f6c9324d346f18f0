/*
 * Stores the user's active-search count in saved state and, unless the search is already flagged
 * active, checks eligibility and records a surface, with isDeleting true throughout.
 */
package app.editsearch

import kotlinx.coroutines.CoroutineScope
import results.getValueOrNull
import search.area.searchCountFetch

/**
 * Handles active searches state changes and loading.
 */
class ActiveSearchesLoader(private val viewModel: EditSearchViewModel) {

    suspend operator fun CoroutineScope.invoke() {
        with(viewModel) {
            isDeleting.value = true
            val userId = dataSource.getCurrentUser()!!.getId()!!
            savedStateHandle["active_searches_count"] = searchCountFetch(navigator, userId).getValueOrNull()
            // Comparing with true sends both null and false down the eligibility branch.
            if (args.search.isActiveSearchEnabled == true) {
                isDeleting.value = false
            } else {
                val eligible = preferences.evaluateSearch(search).getOrDefault(false)
                if (eligible) {
                    search.markAsLoaded()

                    // The surface from args wins; the tracker's computed area is used only when
                    // that is null.
                    savedStateHandle["search_area_surface"] =
                        (args.searchAreaSurface ?: analyticsTracker.computeArea(search).getValueOrNull())
                }
                isDeleting.value = false
            }
        }
    }
}
