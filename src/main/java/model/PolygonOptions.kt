package model

import com.google.android.gms.maps.model.LatLng

/**
 * A polygon to draw on the map, filled in property by property; [toGoogle] gives the Maps SDK's
 * options for it.
 */
class PolygonOptions {
    val points = ArrayList<LatLng>()
    val holes = ArrayList<List<LatLng>>()
    var strokeWidth = 10f
    var strokeColor = 0xff000000.toInt()
    var fillColor = 0
    var clickable = false
    var zIndex = 0f
    var visible = true

    fun toGoogle(): com.google.android.gms.maps.model.PolygonOptions {
        val options = com.google.android.gms.maps.model.PolygonOptions()
            .addAll(points)
            .strokeWidth(strokeWidth)
            .strokeColor(strokeColor)
            .fillColor(fillColor)
            .clickable(clickable)
            .zIndex(zIndex)
            .visible(visible)
        holes.forEach { options.addHole(it) }
        return options
    }
}
