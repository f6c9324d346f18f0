/*
 * Shows a line's stations as checkable rows, diffed with the shared station callback; a station
 * payload updates only the check state and click listener, while any other bind also sets the text
 * and the tag.
 */
package app.metro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.metro.ui.MetroActionHandler
import app.metro.ui.MetroStationUiModel
import homepage.CheckableRowBinding
import it.mivenia.android.filters.presentation.widget.CheckableRowView

/**
 * Metrolist adapter. <br></br>
 * When [onBindViewHolder] method is called, this adapter extract payloads and, if there is
 * an [MetroStationChangedPayload], will refresh the item.
 *
 */
class MetroStationListAdapter(
    private val onStationClick: MetroActionHandler
) : ListAdapter<Any, MetroStationViewHolder>(MetroLineDiffCallback.STATION_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MetroStationViewHolder(
            CheckableRowBinding.inflate(LayoutInflater.from(parent.context), parent),
            onStationClick
        )

    override fun onBindViewHolder(holder: MetroStationViewHolder, position: Int) {
        bindStation(holder, position)
    }

    override fun onBindViewHolder(holder: MetroStationViewHolder, position: Int, payloads: MutableList<Any?>) {
        // Only the first payload is inspected; with no payload, or one of another type, the row is
        // bound fully from the current item.
        when (payloads.firstOrNull()) {
            is MetroStationChangedPayload -> {
                val station = (payloads.firstOrNull() as MetroStationChangedPayload).station
                with(holder.binding.rootView as CheckableRowView) {
                    setChecked(station.isSelected)
                    // The listener is built with 1 here and with 0 on a full bind.
                    setOnClickListener(HolderClickListener(holder, station, 1))
                }
            }
            else -> {
                bindStation(holder, position)
            }
        }
    }

    fun bindStation(holder: MetroStationViewHolder, position: Int) {
        // Items are stored as Any, so the submitted list must hold only station models for this
        // cast.
        val station = getItem(position) as MetroStationUiModel
        with(holder.binding.rootView as CheckableRowView) {
            setText(station.name)
            setChecked(station.isSelected)
            // Only full binds set the tag, so after a payload bind the tag still holds the earlier
            // station model.
            tag = station
            setOnClickListener(HolderClickListener(holder, station, 0))
        }
    }
}
