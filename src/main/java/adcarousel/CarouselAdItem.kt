package adcarousel

import it.mivenia.android.ad.domain.model.Ad

/**
 * An ad of the map's carousel: the geohash of the marker it belongs to, the ad, the image the
 * carousel shows of it, and where it is.
 */
data class CarouselAdItem(
    val geoHash: String?,
    val ad: Ad?,
    val imagePosition: Int?,
    val latitude: Double,
    val longitude: Double,
) {
    /** The id of the ad, under which the map search tracks the ads it has shown. */
    val id: String? get() = ad?.id
}
