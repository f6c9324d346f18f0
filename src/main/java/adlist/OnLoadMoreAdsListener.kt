package adlist

/**
 * Asked for the next page of ads when an ads list scrolls near its end.
 */
fun interface OnLoadMoreAdsListener {
    fun onLoadMore(page: Int)
}
