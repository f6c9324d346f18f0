/*
 * Function0 whose type code picks an action on a MetroViewModel. Type 0 builds a MetroTypeOptions
 * holding four more actions, with types 1 to 4, on the same view model, so each option calls back
 * into it only when invoked. Types 1 and 2 set the zoom state to nation or region and clear the
 * selection, the polylines and the drawn flag. Type 3 and any other value pass a city or metro
 * type to onMapPositionChanged.
 */
package metro

import app.velvadex.CityType
import app.velvadex.MetroType
import app.velvadex.MetroTypeOptions
import app.velvadex.NationType
import app.velvadex.RegionType

import kotlin.Unit

internal class MetroViewModelAction(
    private val viewModel: MetroViewModel,
    private val type: Int
) : Function0<Any> {

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val viewModel = viewModel
                return MetroTypeOptions(
                    MetroViewModelAction(viewModel, 1), MetroViewModelAction(viewModel, 2),
                    MetroViewModelAction(viewModel, 3), MetroViewModelAction(viewModel, 4))
            }
            1 -> {
                viewModel.updateZoomState(locationSource = NationType)
                // Copies the current state value, so any field not listed keeps its value; only
                // the drawables state differs from type 2.
                val metroState =
                    viewModel.metroStateFlow().value.copy(
                        selectedMetroList = emptyList(),
                        polylineList = emptyList(),
                        currentMetroStationSelected = null,
                        velvaDexDrawablesState = VelvaDexDrawablesState.CITIES_WITH_ICON,
                        isCityStationsAlreadyDrawn = false
                    )
                viewModel.updateMetroStateModel(metroState)
                return Unit
            }
            2 -> {
                viewModel.updateZoomState(locationSource = RegionType)
                val metroState =
                    viewModel.metroStateFlow().value.copy(
                        selectedMetroList = emptyList(),
                        polylineList = emptyList(),
                        currentMetroStationSelected = null,
                        velvaDexDrawablesState = VelvaDexDrawablesState.CITY_WITH_TAG,
                        isCityStationsAlreadyDrawn = false
                    )
                viewModel.updateMetroStateModel(metroState)
                return Unit
            }
            3 -> {
                viewModel.onMapPositionChanged(CityType)
                return Unit
            }
            else -> {
                // Any type outside 0 to 3, including 4, ends up here.
                viewModel.onMapPositionChanged(MetroType)
                return Unit
            }
        }
    }
}
