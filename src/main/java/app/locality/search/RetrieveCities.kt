/*
 * Loads the city list for the search and keeps the loading flag of the saved
 * LocalitySearchStateModel in step with the request: the flag is set before cities() is called and
 * cleared on either outcome. On success it starts a debounced collector that filters cities, then
 * replaces the stored cities and normalized names.
 */
package app.locality.search

import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import app.search.model.SuggestionBundle
import kotlinx.coroutines.launch

internal class RetrieveCities(
    private val viewModel: LocalitySearchViewModel,
) {
    suspend operator fun invoke() {
        // If no state model is stored, each ?.copy call below yields null, and null is written
        // back under the same key.
        val localityCollectorModel = viewModel.savedStateHandle.get<LocalitySearchStateModel>(
            key = "LOCALITY_SEARCH_STATE_MODEL"
        )

        viewModel.savedStateHandle["LOCALITY_SEARCH_STATE_MODEL"] = localityCollectorModel?.copy(
            isLoading = true
        )

        // The writes in both branches read the model again instead of reusing the one read above,
        // so changes stored while cities() was suspended are kept.
        when (val result = viewModel.cities()) {
            is ErrorResult -> {
                val exception = result.exception
                AppLogger.logError(
                    "LocalitySearchViewModel",
                    "Error when retrieving cities",
                    exception
                )

                viewModel.savedStateHandle["LOCALITY_SEARCH_STATE_MODEL"] =
                    viewModel.savedStateHandle.get<LocalitySearchStateModel>(key = "LOCALITY_SEARCH_STATE_MODEL")?.copy(
                        isLoading = false
                    )
            }
            is SuccessResult -> {
                // Throws ClassCastException if the success data is not a SuggestionBundle.
                val citiesResult = result.data as SuggestionBundle
                val cities = citiesResult.cities
                val names = citiesResult.normalizedNames
                AppLogger.debug("LocalitySearchViewModel", "Cities retrieved successfully!")

                // launch returns at once, so the cities and names below are stored without waiting
                // for the collector; a new collector is started on every successful call.
                viewModel.viewModelScope.launch {
                    DebouncedLocalityCollector(viewModel, viewModel::filterCities).collect()
                }

                // The city list is replaced, and the normalized names below are replaced with it.
                viewModel.searches = cities

                // Names from earlier calls are replaced: 2 stored and 3 new gives 3 entries.
                viewModel.savedStateHandle["NORMALIZED_CITY_NAMES"] = names

                viewModel.savedStateHandle["LOCALITY_SEARCH_STATE_MODEL"] =
                    viewModel.savedStateHandle.get<LocalitySearchStateModel>(key = "LOCALITY_SEARCH_STATE_MODEL")?.copy(
                        isLoading = false
                    )
            }
        }
    }
}
