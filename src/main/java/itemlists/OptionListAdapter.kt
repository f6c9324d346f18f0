package itemlists

import androidx.recyclerview.widget.RecyclerView

/** The adapter of a list of options; choosing one hands its value to [onOptionSelected]. */
abstract class OptionListAdapter<VH : RecyclerView.ViewHolder>(val onOptionSelected: (Any?) -> Unit) : RecyclerView.Adapter<VH>()
