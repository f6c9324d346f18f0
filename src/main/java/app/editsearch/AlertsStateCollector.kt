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

    /**
     * Turns the evaluation of the current search into the availability state shown to the user.
     * The failed, missing-filters, surface and too-many-searches outcomes also write
     * "current_search" back to the saved state.
     */
    suspend operator fun invoke(
        search: SearchAdsState,
        minSearchForRealTime: Int,
        maxSurface: Int?,
        immediateAlertsSlot: Long?,
        isImmediateAlertsEnabled: Boolean
    ): SearchAvailabilityState {
        // A failed eligibility check counts as false. A missing saved search counts as no opt-in
        // shown.
        val configurationData = SearchRequest(
            search.search,
            minSearchForRealTime,
            maxSurface,
            immediateAlertsSlot,
            isImmediateAlertsEnabled,
            viewModel.preferences.checkSearchEligibility(viewModel.search).getOrDefault(false),
            viewModel.savedSearch?.isSearchActive ?: false
        )

        // If evaluation fails, the result is treated as FailedOutcome, so the caller gets
        // ErrorState instead of an exception.
        return when (val activeSearches = viewModel.configFlags.runSafely(configurationData).getOrDefault(FailedOutcome)) {
            is FailedOutcome -> {
                // apply changes viewModel.search in place and returns the same object, which is
                // then stored below.
                val requestSearch = viewModel.search.apply {
                    isActiveSearchEnabled = false
                }
                viewModel.savedStateHandle["current_search"] = SearchAdsState(
                    requestSearch,
                    viewModel.searchState.value.isNewSearch,
                    viewModel.searchState.value.isImmediateEnabled,
                    viewModel.searchState.value.isDailyEnabled
                )
                ErrorState
            }

            is Available -> {
                ActiveSearchesState(
                    activeSearches = activeSearches.activeSearches,
                    enabled = activeSearches.enabled
                )
            }

            is CancelledOutcome -> DisabledState

            is IdleOutcome -> LoadingState

            is MissingFilters -> {
                // Missing filters set the flag to null instead of false, unlike the other
                // rejecting outcomes.
                val requestSearch = viewModel.search.apply {
                    isActiveSearchEnabled = null
                }
                viewModel.savedStateHandle["current_search"] = SearchAdsState(
                    requestSearch,
                    viewModel.searchState.value.isNewSearch,
                    viewModel.searchState.value.isImmediateEnabled,
                    viewModel.searchState.value.isDailyEnabled
                )
                NotAvailableState(
                    activeSearches = activeSearches.activeSearches,
                    reasonId = R.string.activeSearches_reason_no_filters
                )
            }

            is SurfaceTooLarge -> {
                val requestSearch = viewModel.search.apply {
                    isActiveSearchEnabled = false
                }
                viewModel.savedStateHandle["current_search"] = SearchAdsState(
                    requestSearch,
                    viewModel.searchState.value.isNewSearch,
                    viewModel.searchState.value.isImmediateEnabled,
                    viewModel.searchState.value.isDailyEnabled
                )
                NotAvailableState(
                    activeSearches = activeSearches.activeSearches,
                    reasonId = R.string.activeSearches_reason_surface
                )
            }

            is app.search.state.TooManyActiveSearches -> {
                val requestSearch = viewModel.search.apply {
                    isActiveSearchEnabled = false
                }
                viewModel.savedStateHandle["current_search"] = SearchAdsState(
                    requestSearch,
                    viewModel.searchState.value.isNewSearch,
                    viewModel.searchState.value.isImmediateEnabled,
                    viewModel.searchState.value.isDailyEnabled
                )
                // This is the app.search UI state. The branch condition spells out
                // app.search.state in full because both types share this simple name.
                TooManyActiveSearches(
                    activeSearches = activeSearches.activeSearches
                )
            }

            is app.search.state.TooManyResults -> {
                // Unlike the other rejections, too many results leaves "current_search" untouched,
                // as do Available, CancelledOutcome and IdleOutcome.
                NotAvailableState(
                    activeSearches = activeSearches.activeSearches,
                    reasonId = R.string.activeSearches_reason_results
                )
            }
        }
    }
}
