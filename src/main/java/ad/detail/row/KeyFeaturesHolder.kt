package ad.detail.row

import androidx.recyclerview.widget.RecyclerView
import binding.MultiViewBinding

/**
 * A group of key features: its title ([MultiViewBinding.primaryView]) above its rows
 * ([MultiViewBinding.contentView]). [showIcons] is whether the rows show their icons and the
 * group its title.
 */
class KeyFeaturesHolder(val binding: MultiViewBinding, val showIcons: Boolean) :
    RecyclerView.ViewHolder(binding.root)
