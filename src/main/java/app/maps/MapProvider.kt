package app.maps

import ads.MultiTypeHolder
import android.content.Context
import app.environment.AppConfig
import app.savedsearch.SavedSearchEntity
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Builds the addresses of still map images, served by the maps CDN of [config]: an image of the
 * area of a location, or one centred on its first point.
 */
class MapProvider(private val config: AppConfig) {

    /**
     * Writes into [result]'s target the image URL of [location] for a view of [width] by [height]
     * pixels at [density] and [zoom], or null when static maps are off or the location has no area
     * and no point to show. The image is asked in density-independent size at the matching scale.
     */
    fun buildStaticMapUrl(
        context: Context,
        location: Location,
        result: MultiTypeHolder,
        width: Int,
        height: Int,
        density: Float,
        zoom: Int,
    ) {
        result.target = if (!config.isStaticMapEnabled() || width <= 0 || height <= 0) {
            null
        } else {
            val scale = when {
                density < 2f -> 1
                density < 3f -> 2
                else -> 3
            }
            val size = "size=${(width / scale)}x${(height / scale)}&scale=$scale"
            val point: LatLng? = location.points?.firstOrNull()
            when {
                location.isPointOrArea && point != null ->
                    "${config.mapsCdnUrl}staticmap?center=${point.latitude},${point.longitude}&zoom=$zoom&$size"
                location.type != null ->
                    "${config.mapsCdnUrl}staticmap/${location.type!!.name.lowercase()}/${location.id}?$size"
                else -> null
            }
        }
    }

    /**
     * Sets [search]'s image URL to the still map of [location] for a view of [width] by [height]
     * pixels at [density] and [zoom], as [buildStaticMapUrl] builds it (null when there is none).
     */
    fun loadStaticMap(
        context: Context,
        location: Location,
        search: SavedSearchEntity,
        width: Int,
        height: Int,
        density: Float,
        zoom: Int,
    ) {
        val result = MultiTypeHolder(14, false)
        buildStaticMapUrl(context, location, result, width, height, density, zoom)
        search.imageUrl = result.target as String?
    }
}
