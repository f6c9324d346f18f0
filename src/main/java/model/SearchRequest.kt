package model

import it.mivenia.android.search.data.entity.Search
import app.ad.list.AdListItem

/**
 * A request for the map markers of [search] at [zoom]: the geohash [tiles] on screen, and the
 * listings whose blacklist state goes with it.
 */
class SearchRequest(
    val search: Search,
    val zoom: Int,
    val tiles: List<String>,
    val ads: List<AdListItem>,
)
