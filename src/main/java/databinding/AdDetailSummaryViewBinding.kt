package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import it.mivenia.android.R
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryPricesView
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryView

/**
 * Binding of ad_detail_summary_view, which [AdDetailSummaryView] inflates into itself: the
 * [content] block (price, address, info row, discounted price) and, under it, the list of the
 * ad's several prices ([secondaryView]).
 */
class AdDetailSummaryViewBinding(
    private val rootView: AdDetailSummaryView,
    @JvmField val content: AdDetailSummaryContentBinding,
    @JvmField val secondaryView: AdDetailSummaryPricesView,
) : ViewBinding {

    /** The block that holds the price line: the same as [content]. */
    val primaryView: AdDetailSummaryContentBinding
        get() = content

    override fun getRoot(): View = rootView

    companion object {
        /** Binds the views that [view] holds once ad_detail_summary_view is inflated into it. */
        @JvmStatic
        fun bind(view: AdDetailSummaryView): AdDetailSummaryViewBinding {
            val contentRoot = view.findViewById<View>(R.id.ad_detail_summary_content)
                ?: throw NullPointerException("Missing required view with ID: ad_detail_summary_content")
            val prices = view.findViewById<AdDetailSummaryPricesView>(R.id.ad_detail_summary_prices)
                ?: throw NullPointerException("Missing required view with ID: ad_detail_summary_prices")
            return AdDetailSummaryViewBinding(view, AdDetailSummaryContentBinding.bind(contentRoot), prices)
        }
    }
}
