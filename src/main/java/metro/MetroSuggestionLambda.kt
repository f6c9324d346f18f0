/*
 * Loads the metro stations for cityId and, on success, stores them in the saved state, resets and
 * refreshes the selection, and then applies the search suggestion on selectionViewModel. A failed
 * fetch is only logged, so neither the state nor the suggestion changes.
 */
package metro

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import app.logging.AppLogger
import app.velvadex.CityType
import app.velvadex.MetroType
import metro.model.MetroModel

class MetroSuggestionLambda(
    private val metroViewModel: MetroViewModel,
    private val cityId: String,
    private val selectionViewModel: MetroViewModel,
    private val suggestion: LocalitySearchSuggestion,
    private val isStartup: Boolean,
) {
    suspend operator fun invoke() {
        val result = metroViewModel.metroRepository.fetchMetroStations(cityId)
        if (result is ErrorResult) {
            AppLogger.d("MetroViewModel", result.exception)
        }

        if (result is SuccessResult) {
            val newMetroList = result.data as List<MetroModel>

            // A camera bound of MetroType or CityType forces station drawables. With any other
            // bound, the current drawables state is kept.
            val metroState = if (metroViewModel.getCameraBounds() == MetroType || metroViewModel.getCameraBounds() == CityType) {
                VelvaDexDrawablesState.METRO_STATIONS
            } else {
                metroViewModel.uiState.value.velvaDexDrawablesState
            }
            val currentState = metroViewModel.uiState.value

            val l = currentState.location

            if (l != null) {
                // Mutates the Location in place. Because data class copy is shallow, the state
                // being replaced shares this object and also sees the new id.
                l.id = cityId
            }

            val newState = currentState.copy(
                location = l,
                metroModelList = newMetroList,
                velvaDexDrawablesState = metroState,
            )
            metroViewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = newState
            // The selection is reset before it is refreshed against the new station list.
            metroViewModel.resetMetroSelection()
            metroViewModel.refreshMetroChecked()

            // When city or idComune is null, toString yields the text "null" as the id.
            selectionViewModel.setMetroLocation(suggestion.city?.idComune.toString(), true)

            selectionViewModel.applySearchSuggestion(suggestion, isStartup)
        }
    }
}
