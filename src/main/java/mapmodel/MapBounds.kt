package mapmodel

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * A rectangle of the map, between its south-west and north-east corners.
 */
class MapBounds(val latLngBounds: LatLngBounds) {

    /** The part of the map that this rectangle and [other] share, or null when they don't meet. */
    fun intersect(other: MapBounds): MapBounds? {
        val a = latLngBounds
        val b = other.latLngBounds
        val south = maxOf(a.southwest.latitude, b.southwest.latitude)
        val north = minOf(a.northeast.latitude, b.northeast.latitude)
        val west = maxOf(a.southwest.longitude, b.southwest.longitude)
        val east = minOf(a.northeast.longitude, b.northeast.longitude)
        if (south > north || west > east) return null
        return MapBounds(LatLngBounds(LatLng(south, west), LatLng(north, east)))
    }
}
