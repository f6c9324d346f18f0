package it.mivenia.android.ad.detail.summary.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import databinding.AdDetailSummaryViewBinding
import it.mivenia.android.R
import it.mivenia.android.widget.ExpandableTableLayout
import options.TextValue
import reference.ViewReference
import typography.TextStyle as TextStyle2
import app.utils2.AppUtils.buildStyledText
import app.utils2.AppUtils.getThemeAttrAccent
import app.utils2.AppUtils.getThemeAttrOutline
import app.utils2.AppUtils.resolveTextStyleColor
import app.search.ui.SearchParams

class AdDetailSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : 
    LinearLayout(context, attrs) {
    val binding: AdDetailSummaryViewBinding
    private val topPadding: Int
    private val spacing: Int
    @set:JvmName("assignOnAddressMapClickListener")
    var onAddressMapClickListener: (() -> Unit)? = null
    val viewReference: ViewReference

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_detail_summary_view, this)
        binding = AdDetailSummaryViewBinding.bind(this)

        topPadding = resources.getDimensionPixelSize(R.dimen.spacing12)
        spacing = resources.getDimensionPixelSize(R.dimen.spacing8)

        binding.primaryView.placeholderView.apply {
            setTextAppearance(resolveTextStyleColor(context, TextStyle2.baseStyle))
            setTextColor(context.getThemeAttrOutline())
        }
        setPadding(0, topPadding, 0, 0)
        setBackgroundColor(context.getThemeAttrAccent())
        orientation = VERTICAL
        viewReference = ViewReference().apply { view = this@AdDetailSummaryView }
    }

    
    /**
     * A price starting with the "from" label is split, and the label and the amount are styled
     * separately. Any other text is shown unchanged, and null clears it.
     */
    fun setPriceText(priceText: String?) {
        val textPrice = context.getString(R.string.ad_detail_summary_from_label)
        val viewBinding = binding.primaryView
        val formatted = if (priceText?.startsWith(textPrice) == true) {
            // Empty when the price is exactly the label.
            val rawValue = priceText.substring(textPrice.length)

            context.buildStyledText(
                textPrice,
                rawValue,
                TextStyle2.highlightStyle,
                TextStyle2.baseStyle,
                ""
            )
        } else {
            priceText
        }
        viewBinding.placeholderView.text = formatted
    }

    fun setOnAddressMapClickListener(listener: () -> Unit) {
        onAddressMapClickListener = listener
    }

    fun setPrices(prices: List<TextValue>?) {
        val pricesView = binding.secondaryView
        // A null or empty list leaves the prices view as it was, including its earlier rows and
        // visibility. Call hidePrices to hide it.
        if (!prices.isNullOrEmpty()) {
            val rows = prices.map {
                // An options (label resource) of 0 means there is no string resource, so the literal label (hint) is used.
                val label = if (it.options != 0) pricesView.context.getString(it.options) else it.hint
                SearchParams(label, it.name, null, null)
            }
            @Suppress("UNCHECKED_CAST")
            (pricesView.binding.contentView as ExpandableTableLayout<SearchParams>).setItems(rows)
            pricesView.visibility = View.VISIBLE
        }
    }

    fun hidePrices() {
        binding.secondaryView.visibility = View.GONE
    }

    /** Binds the ad's prices into this view; the detail hands it the ad. */
    val helper = AdDetailSummaryHelper(this)

    /** The top padding of the summary under the media strip. */
    val defaultTopPadding: Int
        get() = topPadding

    /** The smaller top padding of an auction's summary, which has no price header. */
    val auctionTopPadding: Int
        get() = spacing

    /** Hides the header of the summary under the price line: the list of the ad's prices. */
    fun hideHeader() = hidePrices()

    /** The address was clicked: the listener set by the detail opens the ad's map. */
    fun onAddressMapClick() {
        onAddressMapClickListener?.invoke()
    }
}
