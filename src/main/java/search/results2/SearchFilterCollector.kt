package search.results2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted [SearchState] of [viewModel] for [downstream]:
 * kind 0 emits a flag, any other kind emits the chip filters of the search.
 */
class SearchFilterCollector constructor(
    private val kind: Int,
    private val downstream: FlowCollector<Any?>,
    private val viewModel: SearchResultsViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val searchState = value as SearchState
                // The handle is closed by use even if loadSearch throws. This kind emits false for
                // every state.
                val result = viewModel.databaseProvider.create().use {
                    it.loadSearch(searchState.search)
                    it.getState()
                    false
                }
                downstream.emit(result)
            }

            else -> {
                // Emits one ChipFiltersUiState per incoming state, built from the filters stored
                // for that search.
                val searchState = value as SearchState
                val list = viewModel.filterStore.loadFilters(searchState.search)
                downstream.emit(ChipFiltersUiState(list))
            }
        }
    }
}
