/*
 * Fetches geocode results for a locality id; on success it stores an updated metro state in saved
 * state, then resets and refreshes the station selection. Failures are only logged.
 */
package metro

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import app.logging.AppLogger
import app.velvadex.CityType
import app.velvadex.LocalitySource
import app.velvadex.MetroType

internal suspend fun metroStateLocalityUpdater(
	viewModel: MetroViewModel,
	localityItemId: String,
	source: LocalitySource
) {
	when (val result = viewModel.metroRepository.fetchGeocode(localityItemId)) {
		is ErrorResult -> {
			AppLogger.logException("MetroViewModel", result.exception)
		}

		is SuccessResult -> {
			val metroModelList = result.data as List<metro.model.MetroModel>

			// Metro and city sources switch the drawables state to METRO_STATIONS; any other
			// source keeps the current one.
			val drawablesState = when (source) {
				MetroType, CityType -> {
					VelvaDexDrawablesState.METRO_STATIONS
				}
				else -> (viewModel.metroStateFlow().value).velvaDexDrawablesState
			}

			// The existing location object gets the new id in place, and the copy reuses that same
			// object.
			val stateModel = (viewModel.metroStateFlow().value).let {
				it.copy(
					location = it.location?.also { location -> location.id = localityItemId },
					metroModelList = metroModelList,
					velvaDexDrawablesState = drawablesState
				)
			}

			viewModel.savedStateHandle["METRO_STATE_MODEL_KEY"] = stateModel
			viewModel.resetMetroSelection()
			viewModel.refreshMetroChecked()
		}
	}
}
