/*
 * A LinearLayout that inflates the ad info card into itself and implements AdDetailResult. Its
 * MixedDataHolder presenter can then set the title, load the image and hide the capacity view
 * through it.
 */
package app.ui.listing

import ad.detail.presenter2.AdDetailResult
import ad.detail.presenter2.ReferenceViewModel
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import homepage.AdInfoCardBinding
import imageloader.DialogManager
import imagerequest.ImageRequestBuilder
import app.metro3.MixedDataHolder

class AdCardView(
    context: Context?
) : LinearLayout(context, null, 0), AdDetailResult {

    /**
     * Passing this as parent attaches the inflated card to this view. binding is declared before
     * presenter, so it is already set when the presenter is built.
     */
    val binding = AdInfoCardBinding.inflate(LayoutInflater.from(context), this)
    val presenter: MixedDataHolder = MixedDataHolder(this)

    override fun setTitle(title: String?) {
        binding.publicationDate.text = title
    }

    override fun showTitleHint(title: String?) {

    }

    override fun showDetails(model: ReferenceViewModel?) {

    }

    override fun loadImage(image: String) {
        val imageView = binding.floatingStartActionButton
        // The request targets the card's image view, and enqueue hands it to the loader for that
        // view's context.
        val request = ImageRequestBuilder(imageView.context).url(image).into(imageView).build()
        DialogManager.imageLoader(imageView.context).enqueue(request)
    }

    override fun showSubtitle(subtitle: String?) {

    }

    override fun showFooter(footer: String?) {

    }

    override fun hideCoworkingCapacity() {
        // INVISIBLE hides the view but keeps its space in the layout.
        binding.coworkingCapacityView.visibility = View.INVISIBLE
    }


    override fun clearState() {
    }

}

/** The views of the card layout, which AdInfoCardBinding keeps under its shared field names. */
private val AdInfoCardBinding.publicationDate: TextView get() = titleView
/**
 * The cast throws ClassCastException if the binding's imageView is not an ImageView.
 */
private val AdInfoCardBinding.floatingStartActionButton: ImageView get() = imageView as ImageView
private val AdInfoCardBinding.coworkingCapacityView: View get() = tableLayout
