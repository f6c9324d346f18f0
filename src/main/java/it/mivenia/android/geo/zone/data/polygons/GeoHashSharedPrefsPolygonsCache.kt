package it.mivenia.android.geo.zone.data.polygons

/**
 * The polygons cached as JSON in shared preferences, their points stored as 12-character
 * geohashes.
 */
class GeoHashSharedPrefsPolygonsCache {

    /** The polygons of one cache [key], as of map [version]. */
    data class PolygonListCacheModel(
        val key: String,
        val version: String,
        val multiPolygons: List<MultiPolygonCacheModel>,
    )

    /** A zone made of several [polygons]: its id, title and parent zone. */
    data class MultiPolygonCacheModel(
        val branchId: String,
        val title: String,
        val polygons: List<PolygonCacheModel>,
        val idParent: String?,
    )

    /** One polygon: its outer ring and its holes, each a list of geohashes. */
    data class PolygonCacheModel(
        val exterior: List<String>,
        val interiors: List<List<String>>?,
    )
}
