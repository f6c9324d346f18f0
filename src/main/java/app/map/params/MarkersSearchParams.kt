package app.map.params

import it.mivenia.android.search.data.entity.Search
import app.ad.list.AdListItem

/**
 * A markers search of [search] on the visible map: its [zoom], the geohash [tiles] on screen, the
 * listed [ads] whose blacklist state goes with it, and whether the visible area is too wide to
 * search.
 */
data class MarkersSearchParams(
    val search: Search,
    val zoom: Int,
    val tiles: List<String>,
    val ads: List<AdListItem>,
    val isAreaTooWide: Boolean,
)
