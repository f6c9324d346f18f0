/*
 * Collects the view model's groupsFlow, passing each value to onFiltersGroupsChanged.
 */
package app.filters.ui

import it.mivenia.android.filters.presentation.FiltersActivity

suspend fun FiltersActivity.ObserveFilterSectionOne() {
    viewModel.groupsFlow.collect { onFiltersGroupsChanged(it) }
}
