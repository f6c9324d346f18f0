package it.mivenia.android.ad.detail.summary.presentation

import app.map.search2.WorkHelper

/**
 * Binds an ad into the summary [view] for the ad detail: the detail hands it the [ad], and
 * [bindTitle] writes the ad's price line and its list of prices (WorkHelper.bindPrices).
 */
class AdDetailSummaryHelper(val view: AdDetailSummaryView) {

    /** The ad that the summary shows. */
    var ad: Any? = null

    /** Writes the price of [ad], or its several prices, into the summary. */
    fun bindTitle() {
        WorkHelper(view, ad, false).bindPrices()
    }
}
