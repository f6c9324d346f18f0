package app.filters.zones

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import homepage.AdInfoCardBinding

/**
 * The macro zones of a city, each with its micro zones under it. A macro zone's arrow expands it
 * ([onMacroZoneExpand] gets its id), a tap on the macro zone selects it ([onMacroZoneTap]) and a
 * tap on a micro zone toggles that one ([onMicroZoneSelectionToggle]).
 */
class MacroZoneAdapter(
    private val onMacroZoneExpand: (String) -> Unit,
    private val onMacroZoneTap: (MapItemGroup) -> Unit,
    private val onMicroZoneSelectionToggle: (MicroZoneUiModel) -> Unit,
) : ListAdapter<MapItemGroup, MacroZoneViewHolder>(ITEM_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MacroZoneViewHolder(
        AdInfoCardBinding.inflate(LayoutInflater.from(parent.context), parent),
        { _, item -> onMacroZoneExpand((item as MapItemGroup).id) },
        { _, item -> onMacroZoneTap(item as MapItemGroup) },
        { _, item -> onMicroZoneSelectionToggle(item as MicroZoneUiModel) },
    )

    override fun onBindViewHolder(holder: MacroZoneViewHolder, position: Int) {
        holder.macroZone = getItem(position)
        holder.bind()
        holder.setExpanded(holder.macroZone.isExpandable())
    }

    override fun onBindViewHolder(holder: MacroZoneViewHolder, position: Int, payloads: MutableList<Any?>) {
        holder.macroZone = getItem(position)
        when (val payload = payloads.firstOrNull()) {
            is MacroZoneExpansionChanged -> holder.setExpanded(payload.isToExpand)
            is MacroZoneHeaderSelectionChanged -> holder.bind()
            else -> onBindViewHolder(holder, position)
        }
    }

    private companion object {
        val ITEM_CALLBACK = object : DiffUtil.ItemCallback<MapItemGroup>() {
            override fun areItemsTheSame(oldItem: MapItemGroup, newItem: MapItemGroup) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: MapItemGroup, newItem: MapItemGroup) = oldItem == newItem

            // Only a change of the expansion or of a header's selection is rebound on its own.
            override fun getChangePayload(oldItem: MapItemGroup, newItem: MapItemGroup): Any? = when {
                oldItem.isExpandable() != newItem.isExpandable() -> MacroZoneExpansionChanged(newItem.isExpandable())
                oldItem is MacroZoneHeaderUiModel && newItem is MacroZoneHeaderUiModel &&
                    oldItem.isSelectable() != newItem.isSelectable() -> MacroZoneHeaderSelectionChanged(newItem.isSelectable())
                else -> null
            }
        }
    }
}
