package zonelist

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when a row of the zone list is tapped, with the row's holder and the zone it shows.
 */
typealias ZoneSelectionHandler = (RecyclerView.ViewHolder, Any) -> Unit
