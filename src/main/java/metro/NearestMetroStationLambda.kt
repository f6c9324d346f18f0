/*
 * Fetches the metro stations for cityId and, on success, stores them in the saved state the same
 * way as the suggestion path. After that, on stationViewModel, it resets the selection and records
 * cityId as previousCityId. It then moves the camera to the selected station with the lowest
 * stopNumber and reloads metro groups and stations for the state's location.
 * MetroLocationRefreshLambda passes the same view model as both metroViewModel and
 * stationViewModel. A failed fetch is only logged.
 */
package metro

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import app.logging.AppLogger
import app.velvadex.CityType
import app.velvadex.MetroType

class NearestMetroStationLambda(
    private val metroViewModel: MetroViewModel,
    private val cityId: String,
    private val stationViewModel: MetroViewModel,
) {
    suspend operator fun invoke() {
        val result = metroViewModel.metroRepository.fetchMetroStations(cityId)
        if (result is ErrorResult) {
            AppLogger.d("MetroViewModel", result.exception)
        }

        if (result is SuccessResult) {
            val newMetroList = result.data as List<metro.model.MetroModel>

            // MetroType or CityType bounds force station drawables; any other bound keeps the
            // current drawables state.
            val metroState = if (metroViewModel.getCameraBounds() == MetroType || metroViewModel.getCameraBounds() == CityType) {
                VelvaDexDrawablesState.METRO_STATIONS
            } else {
                metroViewModel.uiState.value.velvaDexDrawablesState
            }

            val currentState = metroViewModel.uiState.value
            val l = currentState.location
            if (l != null) {
                l.id = cityId
            }

            val newState = currentState.copy(
                location = l,
                metroModelList = newMetroList,
                velvaDexDrawablesState = metroState,
            )
            metroViewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = newState
            metroViewModel.resetMetroSelection()
            metroViewModel.refreshMetroChecked()
            stationViewModel.resetMetroSelection()
            stationViewModel.updateMetroState { copy(previousCityId = cityId) }
            // Picks the lowest stopNumber: selected stops 7, 3 and 5 give the station with 3. An
            // empty selection gives null, and the camera stays put.
            val nearestMetroStation =
                stationViewModel.getSelectedMetros().minByOrNull { station ->
                    station.stopNumber
                }
            if (nearestMetroStation != null) {
                stationViewModel.moveCameraToStation(nearestMetroStation)
            }
            // Read after the updates above, so the location here is the shared object whose id was
            // set to cityId.
            val stationState = stationViewModel.uiState.value
            val location = stationState.location
            if (location != null) {
                stationViewModel.updateMetroGroups(location)
                stationViewModel.loadMetroStations(location)
            }

            // The copy keeps the same location, so this stores again the state as it was read
            // before updateMetroGroups and loadMetroStations ran.
            val newMetroState = stationState.copy(
                location = location,
            )
            stationViewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = newMetroState
        }
    }
}
