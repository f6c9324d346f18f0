package app.metro

import androidx.recyclerview.widget.RecyclerView
import app.metro.ui.MetroActionHandler
import homepage.CheckableRowBinding

/**
 * Metro station holder.
 *
 */
class MetroStationViewHolder(
    val binding: CheckableRowBinding,
    @JvmField internal val onStationClick: MetroActionHandler
) : RecyclerView.ViewHolder(binding.rootView)
