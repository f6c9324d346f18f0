package ad.listing.card

import adlist.OnLoadMoreAdsListener

/** Told which page of an ads list to load next, as the user scrolls to its end. */
fun interface AdPositionListener : OnLoadMoreAdsListener {

    fun onPositionChanged(i: Int)

    override fun onLoadMore(page: Int) = onPositionChanged(page)
}
