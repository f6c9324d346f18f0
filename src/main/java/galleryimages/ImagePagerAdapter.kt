/*
 * Shows each url of a gallery as one page-filling image, loaded when the page is bound. setItems
 * replaces the whole list, and a click reports that page's current position to onImageClick.
 */
package galleryimages

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import gallery.GalleryPagerAdapter
import imageloader.load

/** The pages of a gallery as images, one a page; a click on one goes to [onImageClick] with its position. */
class ImagePagerAdapter : RecyclerView.Adapter<ImagePagerAdapter.PageHolder>(), GalleryPagerAdapter {

    /**
     * While null, clicks on pages do nothing.
     */
    var onImageClick: ((Int) -> Unit)? = null

    private val items = ArrayList<String>()

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * Clears and refills the list in place; nothing here tells the adapter of the change.
     */
    override fun setItems(items: List<String>, type: Int) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return PageHolder(image)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.image.load(items[position])
        holder.image.setOnClickListener {
            // Uses the position at click time. NO_POSITION, for a holder no longer in the adapter,
            // is dropped.
            val clicked = holder.bindingAdapterPosition
            if (clicked != RecyclerView.NO_POSITION) onImageClick?.invoke(clicked)
        }
    }
}
