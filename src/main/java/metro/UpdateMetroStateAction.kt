/*
 * Builds a copy of the current metro state, with the location reset to its city and a suggestion
 * loaded for the chosen city, then stores it in the saved state.
 */
package metro

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

class UpdateMetroStateAction(private val suggestion: LocalitySearchSuggestion?, private val viewModel: MetroViewModel, private val location: Location) {
    suspend operator fun invoke() {
        // Null when there is no suggestion or it has no city, which clears the state's suggestion.
        val viewModelSuggestion = suggestion?.city?.let { city ->
            viewModel.suggestionFactory.loadSuggestion(city)
        }

        val newState = viewModel.metroStateFlow().value.copy(
            location = location.apply {
                // apply changes the given location object itself, so the caller's instance is
                // reset too.
                resetToCity()
            },
            suggestion = viewModelSuggestion
        )

        viewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = newState
    }
}
