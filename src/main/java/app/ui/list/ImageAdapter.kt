/*
 * A RecyclerView adapter that shows one image per item. onLabelsUpdated replaces the URL list and
 * stores a modality. Each view holder comes from a layout checked for its two required children.
 * Binding builds a Coil request and hosts a ComposeView inside the holder's TouchImageView, and
 * the stored modality picks the page background on each bind.
 */
package app.ui.list

import androidx.compose.ui.platform.ComposeView
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.gallery.LabelsCallback
import binding.FrameLayoutBinding
import app.ui.handlers.ClickDispatcher
import com.google.android.gms.internal.measurement.w0_2
import app.search.ui.PickerContent
import events.GalleryListener
import gestures.ImageScaleListener
import it.mivenia.android.widget.TouchImageView
import styling.ColorResolver

class ImageAdapter():RecyclerView.Adapter<RecyclerView.ViewHolder>(), LabelsCallback {


    var modality: Int? = null
    val items = arrayListOf<String>()
    var listener: GalleryListener? = null

    override fun onLabelsUpdated(galleryItems: List<String>, modality: Int?) {
        this.modality = modality
        items.clear()
        items.addAll(galleryItems)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = w0_2.h(parent, 2131558730, parent, false)
        // missingId always holds the child checked last, so the exception names the first absent
        // view: the ProgressBar if it is gone, otherwise the TouchImageView.
        var missingId = 2131362491
        if ((W4.a_2.n(view, 2131362491) as ProgressBar?) != null) {
            missingId = 2131362497
            val image = W4.a_2.n(view, 2131362497) as TouchImageView?
            if (image != null) {
                val layout = view as RelativeLayout
                val binding = FrameLayoutBinding(layout, image, 12)
                return ItemViewHolder(this, binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder
        val imageUrl = this.items[position]
        val binding = itemHolder.binding
        val image = binding.contentView as TouchImageView
        val adapter = itemHolder.host
        image.onScaleImageListener = ImageScaleListener(adapter, 28)
        val requestBuilder = coil.request.ImageRequest.Builder(image.context)
        requestBuilder.data(imageUrl)
        requestBuilder.placeholder(2131230848)
        // RGB_565 stores no alpha and uses half the memory of ARGB_8888 per pixel.
        requestBuilder.bitmapConfig(Bitmap.Config.RGB_565)
        val request = requestBuilder.build()
        // the image itself is drawn by a compose view hosted inside the touch view
        image.removeAllViews()
        val composeView = ComposeView(image.context)
        val content = PickerContent(image, request, null, 0)
        composeView.setContent(lambdas.RestartableLambda(-2118661915, content, true) as @androidx.compose.runtime.Composable () -> Unit)
        image.addView(composeView)
        image.setOnClickListener(ClickDispatcher(adapter, itemHolder))
        val currentModality = this.modality
        val root: View = binding.rootView as RelativeLayout
        // Only a modality of exactly 0 uses the resolved theme attribute colour; null or any other
        // value gets the default background.
        val color = if (currentModality == null || currentModality != 0) {
            ColorResolver.backgroundColor(root.context)
        } else {
            ColorResolver.resolveColor(root.context, 2130968965)
        }
        root.setBackgroundColor(color)
    }

}
