/*
 * Resolves a suggestion for the given location through the current sort settings and, on success,
 * stores it as the current city in the saved state model with the cancel button shown. Errors are
 * only logged and leave the saved state untouched.
 */
package app.locality.search

import app.logging.AppLogger
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

internal class RetrieveCityLabel(
    private val viewModel: LocalitySearchViewModel,
    private val location: Location,
) {
    suspend operator fun invoke() {
        AppLogger.debug("LocalitySearchViewModel", "Retrieving city label")

        when (val result = viewModel.sortSettings.value.resolveSuggestion(location)) {
            is ErrorResult -> {
                val exception = result.exception
                AppLogger.logError(
                    "LocalitySearchViewModel",
                    "Error when retrieving city label",
                    exception
                )
            }
            is SuccessResult -> {
                // The cast accepts null data, in which case null is stored as the current city
                // while the cancel button is still made visible.
                val city = result.data as LocalitySearchSuggestion?
                val localityCollectorModel = viewModel.savedStateHandle.get<LocalitySearchStateModel>(
                    key = "LOCALITY_SEARCH_STATE_MODEL"
                )

                // If no state model is stored, ?.copy yields null and null is written back under
                // the key.
                viewModel.savedStateHandle["LOCALITY_SEARCH_STATE_MODEL"] = localityCollectorModel?.copy(
                    currentCity = city,
                    isCancelButtonVisible = true
                )

                AppLogger.debug("LocalitySearchViewModel", "City label retrieved successfully")
            }
        }
    }
}
