/*
 * Holds a checkable row binding and the click handler that MicroZoneAdapter's rows invoke.
 */
package app.filters.zones

import androidx.recyclerview.widget.RecyclerView
import homepage.CheckableRowBinding
import zonelist.ZoneSelectionHandler

class MicroZoneViewHolder(
    val binding: CheckableRowBinding,
    val onMicroZoneClick: ZoneSelectionHandler,
) : RecyclerView.ViewHolder(binding.rootView)
