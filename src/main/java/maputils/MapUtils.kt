package maputils

import app.ad.mapping.MapTransformer
import com.google.android.gms.maps.model.LatLngBounds

/** Helpers for maps of values and for areas of the map. */
object MapUtils {

    /** The value that [map] holds for [key]; a missing key throws NoSuchElementException. */
    @JvmStatic
    fun <K, V> requireValue(key: K, map: Map<K, V>): V = map.getValue(key)

    /** Whether the two areas share at least one point. */
    @JvmStatic
    fun overlaps(bounds: LatLngBounds, area: LatLngBounds): Boolean =
        bounds.southwest.latitude <= area.northeast.latitude &&
            area.southwest.latitude <= bounds.northeast.latitude &&
            bounds.southwest.longitude <= area.northeast.longitude &&
            area.southwest.longitude <= bounds.northeast.longitude

    /** [source] mapped through [schema], as the detail parser maps an ad. */
    @JvmStatic
    fun applyMapping(source: Map<*, *>, schema: Any?, strict: Boolean): Map<*, *> =
        MapTransformer.transform(source, schema, strict)
}
