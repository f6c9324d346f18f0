package app.filters.ui

import app.logging.AppLogger
import it.mivenia.android.filters.presentation.FiltersActivity

/** Shows the filter rows of [state] in the list: the type-1 collector of the screen. */
internal suspend fun FiltersActivity.onFiltersGroupsChanged(state: FilterListUiState) =
    FiltersActivityCollector(this, 1).emit(state)

/** Shows the results count of [status] on the search button: the type-2 collector of the screen. */
internal suspend fun FiltersActivity.onFiltersStateChanged(status: FilterStatus) =
    FiltersActivityCollector(this, 2).emit(status)

/** Logs the location that the filters now apply, given as its text. */
internal fun FiltersActivity.onAppliedLocationUpdated(location: String) =
    AppLogger.debug("FiltersActivity", "Applied location: %s", location)
