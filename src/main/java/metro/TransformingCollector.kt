/*
 * Sits between a flow of MetroStateModel values and a downstream collector, turning each state
 * into a label state or a list state and emitting it before emit returns. Mode 0 builds a subtitle
 * through the view model. Any other mode builds line models from the view model's station
 * repository.
 */
package metro

import formatting.formatLabelText
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted [MetroStateModel] to a view state and forwards it to [collector];
 * [id] selects the mapping.
 */
class TransformingCollector(
    val collector: FlowCollector<Any?>,
    val viewModel: MetroViewModel,
    val id: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (id) {
            0 -> {
                val state = value as MetroStateModel
                val label = viewModel.buildMetroSubtitle(state)
                val text = formatLabelText(label)
                val visible = label != null && label.length > 0
                collector.emit(MetroLabelState(text, visible, 1))
            }
            else -> {
                val state = value as MetroStateModel
                val items = viewModel.stationRepository.buildLineModels(state.expandedMetroLineId, state.metroModelList, state.selectedMetroList)
                // Example: station position 5 and line position 2 give 5 and 2; with no station
                // position they give 2 and null.
                collector.emit(MetroListState(items, state.metroStationPositionToScroll ?: state.metroLinePositionToScroll, state.metroLinePositionToScroll.takeIf { state.metroStationPositionToScroll != null }))
            }
        }
    }
}
