package itemlists

import androidx.recyclerview.widget.RecyclerView
import itemmodel.ListItem

/** The adapter of a plain list; a tap on a row hands its item to [onItemClick]. */
abstract class ItemListAdapter<VH : RecyclerView.ViewHolder>(val onItemClick: (ListItem) -> Unit) : RecyclerView.Adapter<VH>()
