/*
 * Requests the default suggestion list for an optional location and the location type from the
 * screen arguments, then updates the saved state model. Both outcomes clear the loading flag,
 * which this class never sets itself; on failure only that flag changes.
 */
package app.locality.search

import app.logging.AppLogger
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import results.LocalitySearchResult
import it.mivenia.android.geo.locality.domain.model.Location

internal class RetrieveSearchList(
    private val viewModel: LocalitySearchViewModel,
    private val location: Location?,
) {
    suspend operator fun invoke() {
        when (val result = viewModel.retrieveSearchList(
            location = location,
            localitySuggestionType = viewModel.args.locationType
        )) {
            is ErrorResult -> {
                val exception = result.exception
                AppLogger.logError(
                    "LocalitySearchViewModel",
                    "Error when retrieving search list, onError:",
                    exception
                )

                viewModel.savedStateHandle["LOCALITY_SEARCH_STATE_MODEL"] =
                    viewModel.savedStateHandle.get<LocalitySearchStateModel>(key = "LOCALITY_SEARCH_STATE_MODEL")?.copy(
                        isLoading = false
                    )
            }
            is SuccessResult -> {
                // Throws ClassCastException if the success data is of another type.
                val suggestions = result.data as LocalitySearchResult
                // Swipe is enabled only for an empty result: a count of 0 gives true, a count of 3
                // gives false; the stored list is recentLocalities.
                viewModel.savedStateHandle["LOCALITY_SEARCH_STATE_MODEL"] =
                    viewModel.savedStateHandle.get<LocalitySearchStateModel>(key = "LOCALITY_SEARCH_STATE_MODEL")?.copy(
                        defaultSuggestionList = suggestions.recentLocalities,
                        isLoading = false,
                        isSwipeGestureEnabled = suggestions.count == 0
                    )
            }
        }
    }
}
