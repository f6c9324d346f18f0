/*
 * A vertical container that inflates its own layout and then appends an ExpandableTableLayout. It
 * wraps both in a FrameLayoutBinding and gives the table a DetailRowAdapter for feature rows. The
 * padding keeps the existing left and bottom values and sets the summary spacing as the top and
 * right padding.
 */
package it.mivenia.android.ad.detail.summary.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import it.mivenia.android.widget.ExpandableTableLayout
import binding.FrameLayoutBinding
import it.mivenia.android.R
import ad.detail.row.DetailRowAdapter

class AdDetailSummaryPricesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val binding: FrameLayoutBinding
    
    init {
        // The layout is inflated into this view; the table of prices that the binding holds is added
        // after it.
        LayoutInflater.from(context).inflate(R.layout.ad_detail_summary_prices_view, this)
        binding = FrameLayoutBinding(this, ExpandableTableLayout<Any?>(context).also { addView(it) }, 3)
        val margin = resources.getDimensionPixelSize(R.dimen.adDetailSummarySpacing)
        orientation = VERTICAL
        setPadding(paddingLeft, margin, margin, paddingBottom)
        
        val list = binding.contentView as ExpandableTableLayout<*>
        val adapter = DetailRowAdapter(DetailRowAdapter.VIEW_TYPE_FEATURE)
        list.adapter = adapter
    }
}
