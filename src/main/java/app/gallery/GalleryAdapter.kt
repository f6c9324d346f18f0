/*
 * Binds a list of thumbnails into FilterSectionBinding rows. Each row loads its image URL. Only
 * the row at selectedPosition gets the holder's placeholder drawable as its background. A row
 * shows its label, with the holder's error drawable as foreground, only when that label is
 * non-empty. GalleryItemViewHolder changes selectedPosition on a tap and asks for the old and new
 * rows to be bound again.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import homepage.FilterSectionBinding
import imageloader.load
import it.mivenia.android.media.gallery.GalleryView

internal class GalleryAdapter(val galleryView: GalleryView?) :
    RecyclerView.Adapter<GalleryItemViewHolder>() {

    private val items = ArrayList<Thumbnail>()

    // Posizione corrente selezionata
    var selectedPosition = 0

    /**
     * Passed to every holder as the resource of its placeholder drawable, so all rows share the
     * same selection background.
     */
    @DrawableRes
    private var spacing: Int = 0

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GalleryItemViewHolder, position: Int) {
        holder.binding.apply {



            val thumbnailImage = items[position].imageUrl

            // Carica l’immagine tramite ImageLoader
            buttonView.load(thumbnailImage)

            // Sfondo/placeholder per l’elemento selezionato
            checkboxGroupView.background =
                if (position != selectedPosition) null else holder.placeholderDrawable



            // Mostra la label solo se non vuota
            val value = items[position]
            val label = value.label
            // The foreground is cleared when the label is null or empty for the same reason: a
            // recycled holder would keep the previous item's drawable.
            layoutView.foreground =
                if (label.isNullOrEmpty().not()) holder.errorDrawable
                else null
            (valueGroup as TextView).visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
            (valueGroup as TextView).text = items[position].label



        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryItemViewHolder {
        val binding =
            FilterSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GalleryItemViewHolder(binding, this, spacing)
    }

}
