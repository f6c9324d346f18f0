package metadata

import androidx.recyclerview.widget.RecyclerView

/**
 * The holder's position in its adapter, or null while it has none (being laid out or removed).
 */
fun RecyclerView.ViewHolder.bindingAdapterPositionOrNull(): Int? =
    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
