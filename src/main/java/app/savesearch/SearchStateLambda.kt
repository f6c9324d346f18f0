/*
 * Turns the outcome of an active-search availability check into a UI state object for either the
 * save-search or the edit-search screen. The constructor's variant picks the owner type. invoke
 * then gathers that owner's search accessor, repositories and state-saving call into an
 * OwnerContext, so the rest of the method is shared. It first asks the repository whether the
 * current search is eligible, then sends a SearchRequest through runSafely and maps the outcome.
 * Several outcomes clear or null the search's isActiveSearchEnabled and store the owner's state
 * model again before returning.
 */
package app.savesearch

import androidx.lifecycle.d
import app.map.search2.ComponentWrapper
import app.map.search2.RemoteConfigProvider
import app.search.ActiveSearchesState
import app.search.AlertsLoading
import app.search.DisabledState
import app.search.ErrorState
import app.search.NotAvailableState
import app.search.TooManyActiveSearches
import app.search.edit.EditSearchViewModel
import app.search.edit.UpdateSearchStateModel
import app.search.state.Available
import app.search.state.CancelledOutcome
import app.search.state.FailedOutcome
import app.search.state.IdleOutcome
import app.search.state.MissingFilters
import app.search.state.SearchRequest
import app.search.state.SurfaceTooLarge
import app.search.state.TooManyResults
import app.search.state.TooManyActiveSearches as TooManyActiveSearchesOutcome
import it.mivenia.android.R
import it.mivenia.android.search.data.entity.Search
import utils.valueOrDefault

/**
 * owner is typed Any and cast inside invoke, so pairing an owner with the wrong variant throws
 * ClassCastException there.
 */
internal class SearchStateLambda(
    private val owner: Any,
    // 0: owner is a SaveSearchViewModel, otherwise an EditSearchViewModel
    private val variant: Int,
) {
    /**
     * state must match the owner: SaveSearchStateModel for variant 0 and UpdateSearchStateModel
     * otherwise, or the cast fails.
     */
    suspend fun invoke(
        state: Any,
        minResults: Int,
        maxNearbyResults: Int?,
        maxAlerts: Long?,
        alive: Boolean,
    ): Any? {
        // Destructuring relies on OwnerContext being a data class; componentN is positional, so
        // the names here must stay in its declaration order.
        val (initialSearch, getSearch, repository, remoteConfigs, checkAlertsEnabled, saveState) = when (variant) {
            0 -> {
                val viewModel = owner as SaveSearchViewModel
                // Both branches build the same shape; only the source properties, the saved model
                // type and the string passed with it ("SEARCH" vs "NEW_SEARCH") differ.
                OwnerContext(
                    initialSearch = (state as SaveSearchStateModel).search,
                    getSearch = viewModel::search,
                    repository = viewModel.componentWrapper,
                    remoteConfigs = viewModel.remoteConfigProvider,
                    checkAlertsEnabled = { search, count ->
                        viewModel.searchRepository.checkAlertsEnabled(search, count).valueOrDefault(false)
                    },
                    saveState = { search ->
                        viewModel.savedStateHandle.d(
                            SaveSearchStateModel(
                                search,
                                viewModel.searchState.value.hasSearchNameError,
                                viewModel.searchState.value.hasImmediateAlertsError,
                                viewModel.searchState.value.hasDailyAlertsError,
                            ),
                            "SEARCH",
                        )
                    },
                )
            }

            else -> {
                val viewModel = owner as EditSearchViewModel
                OwnerContext(
                    initialSearch = (state as UpdateSearchStateModel).search,
                    getSearch = viewModel::getSearch,
                    repository = viewModel.draftRepository,
                    remoteConfigs = viewModel.remoteConfig,
                    checkAlertsEnabled = { search, count ->
                        viewModel.searchRepository.checkAlertsEnabled(search, count).valueOrDefault(false)
                    },
                    saveState = { search ->
                        viewModel.savedState.d(
                            UpdateSearchStateModel(
                                search,
                                viewModel.searchState.value.hasSearchNameError,
                                viewModel.searchState.value.hasImmediateAlertsError,
                                viewModel.searchState.value.hasDailyAlertsError,
                            ),
                            "NEW_SEARCH",
                        )
                    },
                )
            }
        }

        // A failed evaluation counts as not eligible, and the request is still sent.
        val isSearchEligible = repository.evaluateSearch(getSearch()).getOrDefault(false)
        // The request carries initialSearch, not getSearch(), so it reflects the state passed in;
        // a failed call falls back to FailedOutcome and reaches the error branch below.
        val outcome = remoteConfigs.runSafely(
            SearchRequest(
                initialSearch,
                minResults,
                maxNearbyResults,
                maxAlerts,
                alive,
                isSearchEligible,
                false,
            ),
        ).getOrDefault(FailedOutcome)

        // There is no else branch: this when is a returned expression, so it must cover every
        // outcome type, and a new one fails to compile until it is handled here.
        return when (outcome) {
            // A failed check switches active search off and stores that before the error is shown.
            FailedOutcome -> {
                val search = getSearch()
                search.isActiveSearchEnabled = false
                saveState(search)
                ErrorState.INSTANCE
            }

            CancelledOutcome -> DisabledState.INSTANCE
            IdleOutcome -> AlertsLoading
            is Available -> {
                // The stored choice wins; checkAlertsEnabled runs only when it is null, so the
                // repository is queried only for searches without a decision.
                val enabledAlerts = initialSearch.isActiveSearchEnabled
                    ?: checkAlertsEnabled(getSearch(), maxNearbyResults)
                ActiveSearchesState(enabledAlerts, outcome.activeSearchesCount)
            }

            is MissingFilters -> {
                val search = getSearch()
                // Set to null rather than false, so if a later call's state carries this search
                // and the outcome is Available, the choice is derived again through
                // checkAlertsEnabled.
                search.isActiveSearchEnabled = null
                saveState(search)
                NotAvailableState(R.string.search_savedsearch_not_available_for_filters, outcome.activeSearchesCount)
            }

            is SurfaceTooLarge -> {
                val search = getSearch()
                search.isActiveSearchEnabled = false
                saveState(search)
                NotAvailableState(R.string.search_savedsearch_not_available_for_surface, outcome.activeSearchesCount)
            }

            is TooManyActiveSearchesOutcome -> {
                val search = getSearch()
                search.isActiveSearchEnabled = false
                saveState(search)
                TooManyActiveSearches(outcome.activeSearchesCount)
            }

            is TooManyResults -> NotAvailableState(R.string.search_savedsearch_not_available_for_results, outcome.activeSearchesCount)
        }
    }

    /**
     * Lets the two owner types share one code path; getSearch is a function, so each branch reads
     * the owner's search at that moment rather than a value taken up front.
     */
    private data class OwnerContext(
        val initialSearch: Search,
        val getSearch: () -> Search,
        val repository: ComponentWrapper,
        val remoteConfigs: RemoteConfigProvider,
        val checkAlertsEnabled: suspend (Search, Int?) -> Boolean,
        val saveState: (Search) -> Unit,
    )
}
