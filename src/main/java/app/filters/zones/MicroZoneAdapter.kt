/*
 * Shows the micro zones of one macro zone as checkable rows in a ListAdapter that diffs items by
 * id. Both bind paths go through bindMicroZone. It reads the item at the position, sets the row's
 * text, tag and checked state, and forwards clicks through the holder's handler.
 */
package app.filters.zones

import it.mivenia.android.filters.presentation.widget.CheckableRowView
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import homepage.CheckableRowBinding
import zonelist.ZoneSelectionHandler

/**
 * Adapter for the micro zones of a macro zone.
 */
class MicroZoneAdapter(val onMicroZoneClick: ZoneSelectionHandler) :
    ListAdapter<MicroZoneUiModel, MicroZoneViewHolder>(ITEM_CALLBACK) {

    override fun onBindViewHolder(holder: MicroZoneViewHolder, position: Int) {
        bindMicroZone(holder, position)
    }

    override fun onBindViewHolder(
        holder: MicroZoneViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        // The payload is read but every update rebinds the whole row.
        payloads.firstOrNull()
        bindMicroZone(holder, position)
    }

    private fun bindMicroZone(holder: MicroZoneViewHolder, position: Int) = with(holder.binding) {
        val microZone = getItem(position)
        (rootView as CheckableRowView).run {
            setText(microZone.name)
            // The row's tag holds the model it currently shows.
            tag = microZone
            isChecked = microZone.isSelected
            // The lambda captures this microZone, so the handler receives the model as it was
            // bound.
            setOnClickListener { holder.onMicroZoneClick(holder, microZone) }
        }
    }

    /**
     * Every holder gets the adapter's own handler, so all rows report clicks to the same callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MicroZoneViewHolder(
        binding = CheckableRowBinding.inflate(LayoutInflater.from(parent.context), parent),
        onMicroZoneClick = onMicroZoneClick,
    )

    companion object {
        /**
         * Rows are the same micro zone when their ids match, and unchanged when every field
         * matches.
         */
        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<MicroZoneUiModel>() {
            override fun areItemsTheSame(oldItem: MicroZoneUiModel, newItem: MicroZoneUiModel) =
                oldItem.id == newItem.id

            // Data class equality compares all four fields. A change to isSelected alone keeps the
            // same item but fails this check, so that row is rebound.
            override fun areContentsTheSame(oldItem: MicroZoneUiModel, newItem: MicroZoneUiModel) =
                oldItem == newItem
        }
    }
}
