/*
 * Holds one thumbnail row and turns a tap on it into a selection. The tap updates the adapter's
 * selectedPosition and rebinds the previous and new rows, so only the new row shows the
 * placeholder background. Then it moves the adapter's GalleryView to the tapped item. Both
 * drawables load lazily, the first time a bind uses them.
 */
package app.gallery

import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.device.ListingHelper
import homepage.FilterSectionBinding

internal class GalleryItemViewHolder(
    val binding: FilterSectionBinding,
    private val adapter: GalleryAdapter?,
    @DrawableRes drawable: Int
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    /* ---------- Risorse (Lazy) ---------- */
    val placeholderDrawable by lazy {
        ListingHelper.loadDrawable(itemView.context, drawable)
    }

    val errorDrawable by lazy {
        ListingHelper.loadDrawable(itemView.context, R.drawable.no_items_background)
    }

    init {
        itemView.setOnClickListener(this)
    }

    /* ---------- Listener ---------- */
    override fun onClick(v: View) {
        adapter?.let { thumbnailClicked(it) }
    }

    /* ---------- Action ---------- */
    private fun thumbnailClicked(adapter: GalleryAdapter) = with(adapter) {
        val clickedPos = bindingAdapterPosition
        // bindingAdapterPosition is NO_POSITION while the row is being removed or is waiting for
        // layout, so such taps are ignored.
        if (clickedPos == RecyclerView.NO_POSITION) return@with
        // Tapping the row that is already selected skips the rebinds but still moves the gallery
        // to it.
        if (clickedPos != selectedPosition) {
            notifyItemChanged(selectedPosition)          // toglie placeholder precedente
            selectedPosition = clickedPos
            notifyItemChanged(selectedPosition)          // mostra placeholder nuovo
        }

        // Aggiorna la gallery e fai scroll verso l’item cliccato
        galleryView?.let {
            // The pager scrolls to the item with animation, while scrollToItem is called with
            // false.
            it.binding.pager.setCurrentItem(clickedPos, true)
            it.scrollToItem(clickedPos, false)
        }
    }
}
