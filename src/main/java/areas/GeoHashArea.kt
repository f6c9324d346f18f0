package areas

/**
 * A cell of the map that a search's ads are loaded from: its geohash, and how many of the
 * search's ads it holds.
 */
data class GeoHashArea(val geoHash: String, val count: Int) {

    /** The cell's geohash, as the proximity iterator names it. */
    val hash: String
        get() = geoHash
}
