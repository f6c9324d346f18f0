package app.map2

import com.google.android.gms.maps.model.Polygon
import it.mivenia.android.mobileservices.maps.model.LatLng
import latlng.LatLngConverter

/**
 * A zone drawn on the map, as the Maps SDK's [polygon].
 */
class ZoneItem(val polygon: Polygon) {

    /** The id of the zone, as the zone map tags its polygons with it. */
    val id: Any?
        get() = polygon.tag

    /** The outline of the zone. */
    fun points(): List<LatLng> = polygon.points.map { LatLngConverter.fromGoogleLatLng(it) }

    fun setFillColor(color: Int) {
        polygon.fillColor = color
    }

    fun setStrokeColor(color: Int) {
        polygon.strokeColor = color
    }

    fun setVisible(visible: Boolean) {
        polygon.isVisible = visible
    }

    /** Marks the zone as selected: a selected zone is shown, drawn above the others. */
    fun setSelected(selected: Boolean) {
        polygon.zIndex = if (selected) 1f else 0f
        if (selected) polygon.isVisible = true
    }
}
