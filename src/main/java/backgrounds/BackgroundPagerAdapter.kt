/*
 * Adapter for a RecyclerView-backed pager with one page per drawable id, each page a full-size
 * ImageView.
 */
package backgrounds

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** Pages that each show one of [drawableResIds] as a full-size background. */
class BackgroundPagerAdapter(private val drawableResIds: IntArray) :
    RecyclerView.Adapter<BackgroundPagerAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * CENTER_CROP fills the page and cuts off the overflow, so images of any aspect ratio
         * leave no blank edges.
         */
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Holders are reused, so each bind sets the image again; position runs from 0 up to
        // drawableResIds.size minus one.
        holder.image.setImageResource(drawableResIds[position])
    }

    override fun getItemCount(): Int = drawableResIds.size
}
