/*
 * Compares metro line or station UI models for list diffing, with the type chosen at construction,
 * and builds payloads so a bound row can update only what changed; LINE_CALLBACK and
 * STATION_CALLBACK are the shared instances for the two cases.
 */
package app.metro

import androidx.recyclerview.widget.DiffUtil
import app.metro.ui.MetroLineUiModel
import app.metro.ui.MetroStationUiModel

/**
 * Diff callback for metro lines ([type] 0) or metro stations (any other [type]).
 */
class MetroLineDiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            // Each list using this callback must hold only the model type matching its type value,
            // or these casts throw.
            0 -> (oldItem as MetroLineUiModel) == (newItem as MetroLineUiModel)
            else -> (oldItem as MetroStationUiModel) == (newItem as MetroStationUiModel)
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> (oldItem as MetroLineUiModel).id == (newItem as MetroLineUiModel).id
            else -> (oldItem as MetroStationUiModel).id == (newItem as MetroStationUiModel).id
        }
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return when (type) {
            0 -> {
                oldItem as MetroLineUiModel
                newItem as MetroLineUiModel
                // Check station selection changes
                if (oldItem.metroStations != newItem.metroStations) {
                    MetroLineStationsSelectionChanged(newItem.metroStations)
                } else if (oldItem.isExpanded != newItem.isExpanded) {
                    MetroLineExpansionChanged(newItem.isExpanded)
                } else {
                    // Reached when other fields differ; with no payload the row is bound fully.
                    null
                }
            }
            else -> {
                // A station payload always carries the new model, which the station adapter uses
                // to refresh the check state.
                MetroStationChangedPayload(newItem as MetroStationUiModel)
            }
        }
    }

    companion object {
        val LINE_CALLBACK = MetroLineDiffCallback(0)
        val STATION_CALLBACK = MetroLineDiffCallback(1)
    }
}
