/*
 * Shows square previews for a gallery's pages, with one of them marked as the page shown. Callers
 * fill thumbs and call select as the pages turn. onBindViewHolder reads selectedPosition to dim
 * every other preview. A click on a preview asks the gallery view to select that page.
 */
package gallery

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import imageloader.load

/**
 * The previews under a [SectionGalleryView]: each [ThumbItem]'s image, with its label after the
 * icon [iconRes] when it has one. A click turns the gallery to that page.
 */
class ThumbAdapter(private val galleryView: SectionGalleryView) : RecyclerView.Adapter<ThumbAdapter.ThumbHolder>() {

    /**
     * Read by index at each bind, so a change here shows only after the adapter is notified of it.
     */
    val thumbs: MutableList<ThumbItem> = ArrayList()

    /**
     * At zero, the default, labels get no start drawable.
     */
    @DrawableRes
    var iconRes: Int = 0

    /**
     * Starts at the first preview, and only select changes it.
     */
    private var selectedPosition = 0

    class ThumbHolder(val root: FrameLayout, val image: ImageView, val label: TextView) : RecyclerView.ViewHolder(root)

    override fun getItemCount(): Int = thumbs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbHolder {
        val context = parent.context
        // Converts dp to pixels, truncated: at density 2.5 a preview is 160 px square.
        val size = (context.resources.displayMetrics.density * THUMB_SIZE_DP).toInt()
        val root = FrameLayout(context)
        root.layoutParams = RecyclerView.LayoutParams(size, size)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        root.addView(image, FrameLayout.LayoutParams(size, size))
        val label = TextView(context)
        label.setTextColor(Color.WHITE)
        label.gravity = Gravity.CENTER_VERTICAL
        // Added after the image, so the label is drawn over it along the bottom edge, as wide as
        // the preview.
        root.addView(label, FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        return ThumbHolder(root, image, label)
    }

    override fun onBindViewHolder(holder: ThumbHolder, position: Int) {
        val item = thumbs[position]
        holder.image.load(item.url)
        holder.label.text = item.label
        // An empty label gets no icon, so the icon never shows on its own.
        holder.label.setCompoundDrawablesRelativeWithIntrinsicBounds(if (item.label.isEmpty()) 0 else iconRes, 0, 0, 0)
        // Every preview but the selected one is drawn at half opacity.
        holder.root.alpha = if (position == selectedPosition) 1f else UNSELECTED_ALPHA
        holder.root.setOnClickListener {
            // Reads the position at click time, not the one bound, since items may have moved.
            // NO_POSITION, when the holder has no place in the adapter, is ignored.
            val clicked = holder.bindingAdapterPosition
            if (clicked != RecyclerView.NO_POSITION) galleryView.selectPage(clicked, true)
        }
    }

    /** Marks the preview at [position] as the one of the page shown. */
    fun select(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // Rebinds both the old and the new preview so their alpha updates. When they are the same,
        // that preview is rebound twice.
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    private companion object {
        const val THUMB_SIZE_DP = 64
        const val UNSELECTED_ALPHA = 0.5f
    }
}
