package app.sheet

import areas.GeoHashArea
import it.mivenia.android.search.data.entity.Search

/**
 * The search whose ads the map's list loads: the [search] itself, the [geoHash] cell it started
 * from with the count of its ads there, the map's [zoomLevel], and whether the user [refined]
 * the area, in which case the loading goes on past that cell.
 */
data class SearchSession(
    val search: Search,
    val geoHash: GeoHashArea,
    val zoomLevel: Int,
    val refined: Boolean
)
