package app.metro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.metro.ui.MetroActionHandler
import app.metro.ui.MetroLineUiModel
import homepage.AdInfoCardBinding

/**
 * The metro lines of a city, each with its stations under it. A line's arrow expands it, a tap on
 * the line selects all its stations, a tap on a station selects that one. A change of the
 * stations' selection or of the expansion rebinds only that part of the row.
 */
class MetroLineListAdapter(
    private val onArrowClick: MetroActionHandler,
    private val onLineClick: MetroActionHandler,
    private val onStationClick: MetroActionHandler,
) : ListAdapter<Any, MetroLineViewHolder>(MetroLineDiffCallback.LINE_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MetroLineViewHolder(
            AdInfoCardBinding.inflate(LayoutInflater.from(parent.context), parent),
            onArrowClick,
            onLineClick,
            onStationClick
        )

    override fun onBindViewHolder(holder: MetroLineViewHolder, position: Int) {
        val line = getItem(position) as MetroLineUiModel
        holder.line = line
        holder.bindLine()
        holder.adapter.submitList(line.metroStations)
        holder.setExpanded(line.isExpanded)
    }

    override fun onBindViewHolder(holder: MetroLineViewHolder, position: Int, payloads: MutableList<Any?>) {
        val line = getItem(position) as MetroLineUiModel
        holder.line = line
        when (val payload = payloads.firstOrNull()) {
            is MetroLineStationsSelectionChanged -> {
                holder.bindLine()
                holder.adapter.submitList(payload.metroStations)
            }
            is MetroLineExpansionChanged -> holder.setExpanded(payload.isToExpand)
            else -> onBindViewHolder(holder, position)
        }
    }
}
