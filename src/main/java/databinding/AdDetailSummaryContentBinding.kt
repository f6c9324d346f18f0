package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView
import it.mivenia.android.widget.AppPlaceholderTextView
import it.mivenia.android.widget.DiscountedPriceView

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

    override fun getRoot(): View = rootView
}
