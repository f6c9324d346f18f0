package ad.detail.row

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import docs.DocRowPresenter
import homepage.AdDocRowBinding
import homepage.AdSellerRowBinding
import imageloader.DialogManager
import imagerequest.ImageRequestBuilder
import it.mivenia.android.widget.DiscountedPriceView
import seller.SellerRowPresenter

/**
 * A row of the ad's detail lists that [MultiTypeAdapter] builds by [kind]: 0 a document of the ad
 * (icon, title and type), any other kind the seller of an auction (image, name, price, discounted
 * price, contact details and hours).
 */
class DetailRowView(context: Context, val kind: Int) : LinearLayout(context) {

    /** The views of the row: an [AdDocRowBinding] for kind 0, an [AdSellerRowBinding] otherwise. */
    val binding: ViewBinding

    /** The presenter of the row: a [DocRowPresenter] for kind 0, a [SellerRowPresenter] otherwise. */
    val presenter: Any

    private val imageView = ImageView(context)
    private val detailsView = LinearLayout(context)
    private val detailsLine = TextView(context)
    private val priceLine = TextView(context)

    init {
        if (kind == 0) {
            orientation = HORIZONTAL
            val iconView = ImageView(context)
            val texts = LinearLayout(context).apply { orientation = VERTICAL }
            val titleView = TextView(context)
            val typeView = TextView(context)
            texts.addView(titleView)
            texts.addView(typeView)
            addView(iconView)
            addView(texts)
            binding = AdDocRowBinding(this, iconView, titleView, typeView)
            presenter = DocRowPresenter(this)
        } else {
            orientation = VERTICAL
            val titleView = TextView(context)
            val priceView = TextView(context)
            val discountedPriceView = DiscountedPriceView(context)
            val contactHoursView = TextView(context)
            detailsView.orientation = VERTICAL
            detailsView.addView(detailsLine)
            detailsView.addView(priceLine)
            addView(imageView)
            addView(titleView)
            addView(priceView)
            addView(discountedPriceView)
            addView(detailsView)
            addView(contactHoursView)
            binding = AdSellerRowBinding(this, titleView, priceView, discountedPriceView, contactHoursView)
            presenter = SellerRowPresenter(this)
        }
    }

    /** Loads the picture at [image] into the row's image. */
    fun loadImage(image: String) {
        val request = ImageRequestBuilder(context).url(image).into(imageView).build()
        DialogManager.imageLoader(context).enqueue(request)
    }

    /** Hides the contact details, keeping their space. */
    fun hideDetails() {
        detailsView.visibility = View.INVISIBLE
    }

    fun showDetails() {
        detailsView.visibility = View.VISIBLE
    }

    /** The first line of the contact details; null shows as empty text. */
    fun setDetails(details: String?) {
        detailsLine.text = details
    }

    /** The second line of the contact details; null shows as empty text. */
    fun setPrice(price: String?) {
        priceLine.text = price
    }
}
