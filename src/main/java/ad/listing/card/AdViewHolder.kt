package ad.listing.card

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds an ad card of [listAdapter]'s list. It is the listener of every action of its card: the
 * card hands each click to the callbacks of [listAdapter], with the ad at this holder's position.
 */
class AdViewHolder(
    val listAdapter: AdAdapter,
    val cardView: AdCardView,
) : RecyclerView.ViewHolder(cardView),
    ListingViewClickListener,
    SaveClickListener,
    BlacklistClickListener,
    EditNoteClickListener,
    MessageAdvertiserListener,
    BookAdvertiserListener,
    ExistingMessageThreadListener,
    CallAdvertiserClickListener,
    GalleryImageSelectedListener {

    override fun onGalleryImageSelected(position: Int) {
        val ad = listAdapter.getAdAt(bindingAdapterPosition) ?: return
        listAdapter.galleryImageListener?.invoke(ad.copy(currentImagePosition = position))
    }
}
