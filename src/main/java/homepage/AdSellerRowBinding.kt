package homepage

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Views of a seller's row: the seller's name ([titleView]), the price, the discounted price and
 * the hours at which the seller answers.
 */
class AdSellerRowBinding(
    @JvmField val rootView: View,
    @JvmField val titleView: TextView,
    @JvmField val priceView: View,
    @JvmField val discountedPriceView: View,
    @JvmField val contactHoursView: View,
) : ViewBinding {

    override fun getRoot(): View = rootView
}
