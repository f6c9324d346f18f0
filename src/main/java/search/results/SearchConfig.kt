package search.results

import app.polygons.repository.PolygonsRepository

/**
 * Where the area of a search comes from: [searchRepository] gives the area of any place, and when
 * [usePolygons] is on, the zones of a ZONES search come as polygons from [polygonsRepository].
 */
data class SearchConfig(
    val usePolygons: Boolean,
    val searchRepository: searches.SearchRepository,
    val polygonsRepository: PolygonsRepository,
)
