/*
 * Collects filtersState, handing each emitted state to onFiltersStateChanged until cancelled.
 */
package app.filters.ui

import it.mivenia.android.filters.presentation.FiltersActivity

suspend fun FiltersActivity.ObserveFilterSectionTwo() {
    viewModel.filtersState.collect { onFiltersStateChanged(it) }
}
