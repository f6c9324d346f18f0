package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView
import it.mivenia.android.widget.AppPlaceholderTextView
import it.mivenia.android.widget.DiscountedPriceView
import it.mivenia.android.R

/**
 * Views of the content of the ad detail's summary: the price placeholder, the address block (its
 * container, title, subtitle and map icon), the info row and the discounted price.
 */
class AdDetailSummaryContentBinding(
    private val rootView: View,
    @JvmField val placeholder: AppPlaceholderTextView,
    @JvmField val addressContainer: LinearLayout,
    @JvmField val addressTitle: TextView,
    @JvmField val addressSubtitle: TextView,
    @JvmField val mapIcon: ImageView,
    @JvmField val infoView: AdDetailInfoView,
    @JvmField val discountedPrice: DiscountedPriceView,
) : ViewBinding {

    /** The price line of the summary: the same as [placeholder]. */
    val placeholderView: AppPlaceholderTextView
        get() = placeholder

    override fun getRoot(): View = rootView

    companion object {
        /** Binds the summary content whose root is [root] (the @id/ad_detail_summary_content block). */
        @JvmStatic
        fun bind(root: View): AdDetailSummaryContentBinding = AdDetailSummaryContentBinding(
            root,
            root.requireView(R.id.ad_detail_summary_price),
            root.requireView(R.id.ad_detail_summary_address_container),
            root.requireView(R.id.ad_detail_summary_address_title),
            root.requireView(R.id.ad_detail_summary_address_subtitle),
            root.requireView(R.id.ad_detail_summary_map_icon),
            root.requireView(R.id.ad_detail_summary_info),
            root.requireView(R.id.ad_detail_summary_discounted_price),
        )

        private fun <T : View> View.requireView(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
