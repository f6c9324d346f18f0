/*
 * Reloads the metro city list and brings the saved metro state in line with the current location.
 * On failure it closes the suggestion, stops progress with hasSubscription set, and logs. On
 * success it stores the city list under METRO_STATE_MODEL_KEY and then takes one of three paths.
 * If the location has a metro and its id differs from previousCityId, it switches city and starts
 * NearestMetroStationLambda. If the id is the same, it only refreshes zoom when the suggestion and
 * camera target differ. If the location has no metro, it shows cities with icons and drops every
 * selected station.
 */
package metro

import androidx.lifecycle.viewModelScope
import app.common.util.CollectionUtils
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.velvadex.CityType

class MetroLocationRefreshLambda(
    private val viewModel: MetroViewModel,
) {
    suspend operator fun invoke() {
        // Any exception from getMetroCities becomes an ErrorResult instead of propagating; a
        // normal return becomes a SuccessResult.
        val cityListResult = runCatching { viewModel.geoSource.getMetroCities() }.fold(::SuccessResult, ::ErrorResult)

        if (cityListResult is ErrorResult) {
            val throwable = cityListResult.exception
            viewModel.updateGeneralState(closeSuggestion = true, updateProgressStatus = false, hasSubscription = true)
            AppLogger.d("MetroViewModel", throwable)
        }

        if (cityListResult is SuccessResult) {
            val cityList = cityListResult.data as List<app.map.model.CityMetroUiModel>

            viewModel.updateGeneralState(closeSuggestion = true, updateProgressStatus = false)

            val currentState = viewModel.uiState.value
            val newState = currentState.copy(cityList = cityList)
            viewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = newState

            // Null when getLocation returns null, which is then passed to isTrue.
            val hasMetro = viewModel.getLocation()?.hasMetro()
            if (CollectionUtils.isTrue(hasMetro)) {
                val newLocationId = viewModel.getLocation()?.id
                val previousCityId = viewModel.uiState.value.previousCityId

                // Only a change of city reloads stations. For the same city, zoom and city id are
                // refreshed only when the suggestion and camera target differ.
                if (newLocationId != previousCityId) {
                    // With a null id, a mismatch with previousCityId leads to no action.
                    if (newLocationId != null) {

                        val latestState = viewModel.uiState.value

                        // previousCityId takes the id already in state, not the new one. For
                        // example, with state location "A" and new location "B" it becomes "A"
                        // here, and NearestMetroStationLambda later sets it to "B".
                        val metroState = latestState.copy(
                            previousCityId = latestState.location?.id ?: "",
                        )
                        viewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = metroState

                        viewModel.setMetroLocation(newLocationId, false)

                        viewModel.persistLocality(newLocationId)

                        // Launched in viewModelScope, so invoke returns before stations load, and
                        // the work ends if the view model is cleared.
                        viewModel.viewModelScope.launch {
                            NearestMetroStationLambda(
                                metroViewModel = viewModel,
                                cityId = newLocationId,
                                stationViewModel = viewModel,
                            )()
                        }
                    }
                } else if (viewModel.getSuggestion() != viewModel.getCameraTarget()) {
                    viewModel.updateZoomState(
                        locationSource = CityType,
                    )
                    viewModel.updateMetroState { copy(previousCityId = newLocationId) }
                }
            } else {
                // Without metro the drawables switch to cities with icons.
                val citiesState = viewModel.uiState.value.copy(
                    velvaDexDrawablesState = VelvaDexDrawablesState.CITIES_WITH_ICON,
                )
                viewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = citiesState

                // Each selected station is removed by passing it to removeStationByName.
                viewModel.getSelectedMetros().forEach(viewModel::removeStationByName)
            }
        }
    }
}
