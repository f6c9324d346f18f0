/*
 * Builds a SearchRequest, runs it through configFlags.runSafely and maps the outcome to the
 * SearchAvailabilityState shown for active searches. The failed, missing-filters,
 * surface-too-large and too-many-active-searches outcomes also mutate viewModel.search's
 * isActiveSearchEnabled and write a fresh SearchAdsState to savedStateHandle under current_search,
 * copying the three flags from currentSearch. The other outcomes leave state untouched.
 */
package app.editsearch

import app.search.ActiveSearchesState
import app.search.DisabledState
import app.search.ErrorState
import app.search.LoadingState
import app.search.NotAvailableState
import app.search.SearchAvailabilityState
import app.search.TooManyActiveSearches
import app.search.state.Available
import app.search.state.CancelledOutcome
import app.search.state.FailedOutcome
import app.search.state.IdleOutcome
import app.search.state.MissingFilters
import app.search.state.SearchRequest
import app.search.state.SurfaceTooLarge

/**
 * Collects the alert availability state from multiple data sources.
 */
class AlertsStateCollector(private val viewModel: EditSearchViewModel) {

    suspend operator fun invoke(
        search: SearchAdsState,
        minSearchForRealTime: Int,
        maxSurface: Int?,
        immediateAlertsSlot: Long?,
        isImmediateAlertsEnabled: Boolean
    ): SearchAvailabilityState {
        // Arguments are positional. The request takes search from the parameter, but eligibility
        // is evaluated on viewModel.search and defaults to false when evaluation fails. A missing
        // saved search counts as not active.
        val configurationData = SearchRequest(
            search.search,
            minSearchForRealTime,
            maxSurface,
            immediateAlertsSlot,
            isImmediateAlertsEnabled,
            viewModel.preferences.evaluateSearch(viewModel.search).getOrDefault(false),
            viewModel.savedSearch?.isSearchActive ?: false
        )

        // A failed Result becomes FailedOutcome, so a thrown error and an explicit failure take
        // the same branch.
        return when (val activeSearches = viewModel.configFlags.runSafely(configurationData).getOrDefault(FailedOutcome)) {
            is FailedOutcome -> {
                // apply mutates viewModel.search in place and returns that same object, so the
                // saved state below holds the already-changed search.
                val requestSearch = viewModel.search.apply {
                    isActiveSearchEnabled = false
                }
                viewModel.savedStateHandle["current_search"] = SearchAdsState(
                    requestSearch,
                    viewModel.currentSearch.value.isNewSearch,
                    viewModel.currentSearch.value.isImmediateEnabled,
                    viewModel.currentSearch.value.isDailyEnabled
                )
                ErrorState.INSTANCE
            }

            is Available -> {
                ActiveSearchesState(
                    activeSearchesCount = activeSearches.activeSearchesCount,
                    isChecked = activeSearches.enabled
                )
            }

            is CancelledOutcome -> DisabledState.INSTANCE

            is IdleOutcome -> LoadingState.INSTANCE

            is MissingFilters -> {
                // Null here, unlike false in the other branches, leaves the active flag unset when
                // filters are missing.
                val requestSearch = viewModel.search.apply {
                    isActiveSearchEnabled = null
                }
                viewModel.savedStateHandle["current_search"] = SearchAdsState(
                    requestSearch,
                    viewModel.currentSearch.value.isNewSearch,
                    viewModel.currentSearch.value.isImmediateEnabled,
                    viewModel.currentSearch.value.isDailyEnabled
                )
                // The resource id picks the reason text, and the outcome's count is forwarded
                // unchanged.
                NotAvailableState(
                    R.string.activeSearches_reason_no_filters,
                    activeSearches.activeSearchesCount
                )
            }

            is SurfaceTooLarge -> {
                val requestSearch = viewModel.search.apply {
                    isActiveSearchEnabled = false
                }
                viewModel.savedStateHandle["current_search"] = SearchAdsState(
                    requestSearch,
                    viewModel.currentSearch.value.isNewSearch,
                    viewModel.currentSearch.value.isImmediateEnabled,
                    viewModel.currentSearch.value.isDailyEnabled
                )
                NotAvailableState(
                    R.string.activeSearches_reason_surface,
                    activeSearches.activeSearchesCount
                )
            }

            is app.search.state.TooManyActiveSearches -> {
                val requestSearch = viewModel.search.apply {
                    isActiveSearchEnabled = false
                }
                viewModel.savedStateHandle["current_search"] = SearchAdsState(
                    requestSearch,
                    viewModel.currentSearch.value.isNewSearch,
                    viewModel.currentSearch.value.isImmediateEnabled,
                    viewModel.currentSearch.value.isDailyEnabled
                )
                // The imported TooManyActiveSearches is the returned state, and the outcome is
                // matched by its full app.search.state name to keep the two apart.
                TooManyActiveSearches(
                    activeSearchesCount = activeSearches.activeSearchesCount
                )
            }

            is app.search.state.TooManyResults -> {
                // Unlike the other not-available cases, too many results changes neither the
                // search nor saved state.
                NotAvailableState(
                    R.string.activeSearches_reason_results,
                    activeSearches.activeSearchesCount
                )
            }
        }
    }
}
