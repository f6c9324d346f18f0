package app.address.search

import android.content.Context
import app.map.search2.ComponentWrapper
import app.map2.GoogleCircle
import app.map2.ZoneItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.PolygonOptions
import latlng.toGmsLatLng
import shapes.CircleShape
import shapes.PolygonShape

/**
 * Draws the shapes and markers of a location picker on the picker's map; [kind] says what it
 * draws: 0 zones from polygons, 1 circles, 2 markers (drawn by the picker itself with [map]).
 */
class MapItemFactory private constructor(
    private val fragment: LocationPickerFragment,
    private val kind: Int,
) {

    val context: Context
        get() = fragment.requireContext()

    /** The picker's map; the items are drawn only once it is ready. */
    val map: ComponentWrapper
        get() = fragment.googleMap!!

    /** Draws [shape] on the map and gives the item drawn. */
    fun create(shape: Any): Any? {
        val googleMap = map.map as GoogleMap
        return when (kind) {
            0 -> {
                val polygon = shape as PolygonShape
                val options = PolygonOptions()
                    .addAll(polygon.polygon.filterNotNull().map { it.toGmsLatLng() })
                    .strokeColor(polygon.strokeColor)
                    .fillColor(polygon.fillColor)
                    .zIndex(polygon.zIndex)
                    .strokeWidth(polygon.strokeWidth)
                ZoneItem(googleMap.addPolygon(options))
            }
            1 -> {
                val circle = shape as CircleShape
                val options = CircleOptions()
                    .center(circle.center.toGmsLatLng())
                    .radius(circle.radius)
                    .strokeColor(circle.strokeColor)
                    .fillColor(circle.fillColor)
                    .zIndex(circle.zIndex)
                    .strokeWidth(circle.strokeWidth)
                GoogleCircle(googleMap.addCircle(options))
            }
            else -> throw IllegalStateException("Markers are drawn by the picker itself")
        }
    }

    companion object {
        @JvmStatic
        fun polygonZone(fragment: LocationPickerFragment) = MapItemFactory(fragment, 0)

        @JvmStatic
        fun circleZone(fragment: LocationPickerFragment) = MapItemFactory(fragment, 1)

        @JvmStatic
        fun marker(fragment: LocationPickerFragment) = MapItemFactory(fragment, 2)
    }
}
