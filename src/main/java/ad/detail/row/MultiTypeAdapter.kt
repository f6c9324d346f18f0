/*
 * Renders ad cards, document selector rows, breadcrumb ad rows and seller rows, chosen by the
 * mViewType fixed at construction; any unlisted value selects the seller row. Each call builds a
 * fresh view, binds the item at that position, applies a theme background and attaches a click
 * listener. Clicks go through payload, which callers set to a function. The listener casts it only
 * at click time, so a missing or mismatched function makes the click do nothing. The selector,
 * breadcrumb and seller branches need a non-null parent.
 */
package ad.detail.row

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.util.CurrencyHelper
import app.logging.AppLogger
import app.search.ui.ListBaseAdapter
import app.ui.listing.AdCardView
import app.log.AppHelpers
import ad.detail.row.DetailRowView
import docs.DocRowPresenter
import homepage.AdDocRowBinding
import homepage.AdSellerRowBinding
import it.mivenia.android.R
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.widget.DiscountedPriceView
import seller.SellerRowPresenter
import ui.listing.AdRowView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class MultiTypeAdapter constructor(
    @JvmField val mViewType: Int
    ) : ListBaseAdapter() {

    override fun getItemId(position: Int) = 0L

    /**
     * This click callback is shared by every row the adapter creates. It is read when a click
     * happens, not when a row is built, so replacing it also changes rows already on screen.
     */
    @JvmField
    var payload: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        return when (mViewType) {

            VTYPE_AD -> {
                // A null ad leaves the card unbound but still clickable, and its click passes null
                // to the callback.
                val view = AdCardView(parent?.context)

                val ad = items[position] as Ad?
                val presenter = view.presenter
                if (ad != null) {
                    val images = ad.images
                    val cardView = presenter.target as AdCardView
                    // Only the first image is loaded, and only when imagesCount is positive.
                    if (ad.imagesCount > 0) {
                        cardView.loadImage(images.first())
                    }

                    val description = ad.description
                    val binding = cardView.binding
                    // Without a description, the description icon is hidden but keeps its space,
                    // and the card is disabled.
                    if (description.isNullOrEmpty()) {
                        (binding.descriptionIcon as ImageView).visibility = View.INVISIBLE
                        cardView.isEnabled = false
                    }

                    // The title falls back from shortTitle to fallbackTitle, then to an empty
                    // string.
                    binding.priceLabelView.text = ad.priceLabel
                    (binding.titleView as TextView).text = ad.shortTitle ?: ad.fallbackTitle ?: ""

                    // Cards with no caption call hideCaption; otherwise the caption view is made
                    // visible and shows the caption text.
                    if (!ad.caption.isNullOrEmpty()) {
                        val caption = ad.caption
                        val captionView = binding.captionView
                        if (!caption.isNullOrEmpty()) {
                            captionView.visibility = View.VISIBLE
                            captionView.text = caption
                        } else {
                            captionView.visibility = View.INVISIBLE
                        }
                    } else {
                        cardView.hideCaption()
                    }
                }

                // The theme background is applied only when a parent context exists.
                parent?.context?.let { context ->
                    view.setBackgroundResource(
                        AppHelpers.getThemeResourceId(context))
                }

                view.isClickable = true
                view.setOnClickListener {
                    (payload as? (Ad?) -> Unit)?.invoke(ad)
                }

                view
            }

            VTYPE_SELECTOR -> {
                val view = DetailRowView(parent!!.context, 0)

                view.isClickable = true
                view.setBackgroundResource(
                    AppHelpers.getThemeResourceId(parent.context))

                // Document rows must be non-null: a null item at this position fails the cast.
                val doc = items[position] as Doc

                val holder = (view.presenter as DocRowPresenter).view as DetailRowView
                val target = holder.binding as AdDocRowBinding
                (target.titleView as TextView).text = doc.title
                (target.typeView as TextView).text = doc.type

                // The icon name selects a drawable called ic_doc_ plus that name; for example the
                // icon pdf looks up ic_doc_pdf. getIdentifier returns 0 when nothing matches, so
                // the generic publisher drawable stays. A lookup exception is logged and gives the
                // same fallback.
                val iconName = doc.icon
                var imageResId = R.drawable.ic_generic_publisher
                try {
                    val resourceId = holder.resources.getIdentifier(
                        "ic_doc_$iconName",
                        "drawable",
                        holder.context.packageName
                    )
                    if (resourceId > 0) {
                        imageResId = resourceId
                    }
                } catch (err: Exception) {
                    AppLogger.w("AdDocRowView", "Drawable ic_doc_$iconName not found", err)
                }

                (target.iconView as ImageView).setImageResource(imageResId)

                view.setOnClickListener {
                    (payload as? (Doc) -> Unit)?.invoke(doc)
                }

                view
            }

            VTYPE_BREADCRUMB_AD -> {
                val view = AdRowView(parent!!.context)

                // Breadcrumb rows bind the whole Ad through the row's presenter and pass that
                // non-null ad to the callback.
                val item = items[position] as Ad

                view.apply {
                    presenter.bind(item)
                }

                view.setBackgroundResource(
                    AppHelpers.getThemeResourceId(parent.context))

                view.isClickable = true
                view.setOnClickListener {
                    (payload as? (Ad) -> Unit)?.invoke(item)
                }

                view
            }

            else -> {
                val view = DetailRowView(parent!!.context, 1)

                val item = items[position] as Ad?
                val presenter = view.presenter as SellerRowPresenter

                // A null seller item skips all binding, but the row still gets a background and a
                // click listener that passes null.
                item?.apply {
                    val holder = presenter.view as DetailRowView
                    val imageSet = this.images
                    if (!imageSet.isEmpty()) {
                        holder.loadImage(imageSet.first())
                    }

                    //Seller price
                    var priceFormatted = this.priceText
                    // When priceText is null or empty, the numeric priceValue is used as the text
                    // instead.
                    if (priceFormatted.isNullOrEmpty()) {
                        priceFormatted = priceValue.toString()
                    }
                    // A price that parses as a whole number is grouped in threes with dots and
                    // prefixed by the currency symbol; for example 1250000 becomes the symbol, a
                    // space and 1.250.000. Text that is not a plain integer, such as 1,5 or an
                    // already formatted price, keeps its original form.
                    try {
                        val priceLong = priceFormatted.toLong()
                        val symbols = DecimalFormatSymbols()
                        symbols.groupingSeparator = '.'

                        val formatter = DecimalFormat()
                        formatter.decimalFormatSymbols = symbols
                        formatter.isGroupingUsed = true
                        formatter.groupingSize = 3

                        val currency = CurrencyHelper.currency.symbol
                        val formattedPrice = formatter.format(priceLong)

                        priceFormatted = "$currency $formattedPrice"
                    } catch (nfe: NumberFormatException) {
                    }

                    val target = holder.binding as AdSellerRowBinding
                    (target.priceView as TextView).text = priceFormatted

                    //discounted price
                    val discount = this.discountedPrice
                    val discountedPriceView = target.discountedPriceView as DiscountedPriceView

                    // The discounted price view is shown only when a discount object exists and
                    // its discount field is non-null; it then gets both the start price and the
                    // discount.
                    val startPrice: String?
                    if (discount != null && discount.discount != null) {
                        val discountPrice = discount.discount
                        startPrice = this.discountedPrice?.startPrice
                        discountedPriceView.visibility = View.VISIBLE
                        discountedPriceView.setStartPrice(startPrice)
                        discountedPriceView.setDiscountPrice(discountPrice)
                    } else {
                        discountedPriceView.visibility = View.GONE
                    }

                    //Seller name
                    val name = this.fallbackTitle ?: ""
                    target.titleView.text = name

                    //Seller information
                    val infoName = this.contactName
                    val infoPhone = this.contactPhone
                    val infoEmail = this.contactEmail

                    // The details block is hidden only when name, phone and email are all null or
                    // blank. If any of them has text, phone and email are bound, and the contact
                    // hours view is gone unless its text is non-blank.
                    if (infoName.isNullOrBlank() &&
                        infoPhone.isNullOrBlank() &&
                        infoEmail.isNullOrBlank()) {

                        holder.hideDetails()
                    } else {
                        holder.showDetails()

                        val phone = this.contactPhone
                        holder.setDetails(phone)

                        val email = this.contactEmail
                        holder.setPrice(email)

                        val contactHours = this.contactHours
                        val contactHoursView = target.contactHoursView as TextView
                        contactHoursView.visibility =
                            if (contactHours.isNullOrBlank()) View.GONE
                            else View.VISIBLE
                        contactHoursView.text = contactHours
                    }
                }

                view.setBackgroundResource(
                    AppHelpers.getThemeResourceId(parent.context))

                view.isClickable = true
                view.setOnClickListener {
                    (payload as? (Ad?) -> Unit)?.invoke(item)
                }

                view
            }
        }
    }

    /**
     * These are the view type codes for the constructor; any other value, not just one constant,
     * selects the seller row.
     */
    companion object {
        internal const val VTYPE_AD = 0
        internal const val VTYPE_SELECTOR = 1
        internal const val VTYPE_BREADCRUMB_AD = 2
    }
}
