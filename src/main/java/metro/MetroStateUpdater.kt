/*
 * Fetches geocode results for an id and, on success, updates the primary view model's saved metro
 * state with the new stations, location id and drawables state, then resets and refreshes its
 * selection. After that, the client-filter view model recomputes its selected stations from its
 * own location.
 */
package metro

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import app.logging.AppLogger
import app.velvadex.CityType
import app.velvadex.LocalitySource
import app.velvadex.MetroType

internal suspend fun metroStateUpdater(
	viewModel: MetroViewModel,
	id: String,
	clientFiltersMetroViewModel: MetroViewModel
) {
	when (val result = viewModel.metroRepository.fetchGeocode(id)) {
		is ErrorResult -> {
			AppLogger.logException("MetroViewModel", result.exception)
		}

		is SuccessResult -> {
			val metroModelList = result.data as List<metro.model.MetroModel>

			// Because the source is fixed to CityType, the drawables state always resolves to
			// METRO_STATIONS.
			val source: LocalitySource = CityType
			val drawablesState = when (source) {
				MetroType, CityType -> {
					VelvaDexDrawablesState.METRO_STATIONS
				}
				else -> (viewModel.metroStateFlow().value).velvaDexDrawablesState
			}

			val stateModel = (viewModel.metroStateFlow().value).let {
				it.copy(
					location = it.location?.also { location -> location.id = id },
					metroModelList = metroModelList,
					velvaDexDrawablesState = drawablesState
				)
			}

			viewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = stateModel

			viewModel.resetMetroSelection()
			viewModel.refreshMetroChecked()

			// A null location yields an empty selected list rather than keeping the previous
			// selection.
			val clientFilterStateModel = (clientFiltersMetroViewModel.metroStateFlow().value).let { clientFilters ->
				clientFilters.copy(
					selectedMetroList = clientFilters.location?.let { location ->
						clientFiltersMetroViewModel.getStationsForLocation(location)
					} ?: emptyList()
				)
			}

			clientFiltersMetroViewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = clientFilterStateModel

		}
	}
}
