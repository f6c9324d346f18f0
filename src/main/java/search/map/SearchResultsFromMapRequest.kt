package search.map

import it.mivenia.android.search.data.entity.Search

/**
 * A request for one page of a search's ads from the map: the [search], the map's [zoomLevel], the
 * [offset] of the page, the [geoHash] cell it is limited to (none for the whole search), the
 * [ads] already loaded for the search's own cell, which the server leaves out, and the [order]
 * to group them by.
 */
data class SearchResultsFromMapRequest(
    val search: Search,
    val zoomLevel: Int,
    val offset: Int,
    val geoHash: String?,
    val ads: List<Any>?,
    val order: OrderField?
) {
    /** The ads to leave out of the page. */
    val excludedAds: List<Any>? get() = ads

    val currentOffset: Int get() = offset

    /** The grouping of the page; any grouping is sent as the default one. */
    val groupBy: OrderField? get() = order

    val geoHashZoom: Int get() = zoomLevel

    val geoHashValue: String? get() = geoHash
}
