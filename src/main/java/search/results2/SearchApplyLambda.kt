/*
 * Applies a new search key to the results screen. It syncs the stored search state, loads the sort
 * order on the default dispatcher and tracks it, then clears the list and sets the key as the
 * search's sourceId. Finally it stores the search again and reloads ads from page 0.
 */
package search.results2

import app.search.state.SearchStateStore
import app.search.tabs.SortOrderConfirmedEvent
import kotlinx.coroutines.withContext
import sorting.SortOrder
import tracker.LoadSortOrderJob
import user.tracking.AnalyticsManager

suspend fun applySearchKey(viewModel: SearchResultsViewModel, searchKey: String) {
  val currentSearch = viewModel.searchRepository
  val currentSearchResults = viewModel.toSearchResultsShortcut(viewModel.bottomSheetStatus)
  val search = viewModel.currentSearch
  val filtersUiState = viewModel.carouselAdsState.value
  val orderByChip = filtersUiState.filters.find { it.id == "ordina" }
  SearchStateStore.update(currentSearch.searchStore.state(), search)

  // The job's result is cast to a nullable SortOrder, and a null result means no event is tracked.
  val sortOrder =
    withContext(kotlinx.coroutines.Dispatchers.Default, LoadSortOrderJob(viewModel.filterStore, searchKey, null)) as SortOrder?

  if (sortOrder != null) {
    AnalyticsManager.track(SortOrderConfirmedEvent(sortOrder))
  }

  viewModel.clearList()
  val updatedSearch = viewModel.currentSearch
  updatedSearch.sourceId = searchKey
  viewModel.updateCurrentSearch(updatedSearch)
  SearchStateStore.update(currentSearch.searchStore.state(), updatedSearch)
  viewModel.loadSearchAds(updatedSearch, 0)
}
