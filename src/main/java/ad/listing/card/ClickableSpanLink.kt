package ad.listing.card

import androidx.recyclerview.widget.RecyclerView
import binding.FrameLayoutBinding

/**
 * Holds an image page of an ad card's gallery.
 */
class ClickableSpanLink(
    val adapter: AdGalleryAdapter,
    val binding: FrameLayoutBinding,
) : RecyclerView.ViewHolder(binding.root)
