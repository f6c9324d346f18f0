/*
 * A RecyclerView adapter for thumbnails that can be shown as a loop. With loopEnabled,
 * getItemCount reports two copies of the list plus one extra page, and every bound position is
 * reduced modulo the real list size. Binding loads each URL with ImageLoader into the holder's
 * ImageView, applies the adapter's scaleType, and tags the view with the real index and the URL.
 */
package app.ui.list

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.gallery.LabelsCallback
import binding.FrameLayoutBinding
import com.google.android.gms.internal.measurement.w0_2
import images.ImageLoader
import obnevan.ClickHandler2
import onboarding.ForwardingCallback

class ThumbnailAdapter(val loopEnabled: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LabelsCallback {


    val items = arrayListOf<String>()

    var scaleType = ImageView.ScaleType.CENTER_CROP

    var loader: ForwardingCallback? = null


    override fun onLabelsUpdated(galleryItems: List<String>, modality: Int?) {
        items.clear()
        items.addAll(galleryItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list returns 0 before the modulo in onBindViewHolder can divide by zero. With 3
        // items and looping, the count is 3 * 2 + 1 = 7.
        if (items.isEmpty()) return 0
        return when (loopEnabled) {
            true -> {
                items.size * 2 + 1
            }
            else -> {
                items.size
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = w0_2.h(parent, 2131558729, parent, false)
        // missingId follows the last child checked, so the exception names the ImageView if it is
        // absent, otherwise the ProgressBar.
        var missingId = 2131362482
        val image = W4.a_2.n(view, 2131362482) as ImageView?
        if (image != null) {
            missingId = 2131362491
            if ((W4.a_2.n(view, 2131362491) as ProgressBar?) != null) {
                val layout = view as RelativeLayout
                val binding = FrameLayoutBinding(layout, image, 11)
                return RowViewHolder(this, binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rowHolder = holder as RowViewHolder
        // With 3 items, position 4 maps to 4 % 3 = 1, so every looped copy shows the same URL as
        // its real index.
        val imageUrl = items[position % items.size]
        val image = rowHolder.binding.contentView as ImageView
        val adapter = rowHolder.host
        image.setOnClickListener(ClickHandler2(18, adapter, rowHolder))
        // scaleType is read at bind time, so a change affects only views bound afterwards.
        image.scaleType = adapter.scaleType
        ImageLoader.load(image, imageUrl, true, 4)
        // position inside the real list, independent of the looped copies
        image.setTag(2131362480, rowHolder.bindingAdapterPosition % adapter.items.size)
        image.setTag(2131362481, imageUrl)
        image.tag = imageUrl
    }
}
