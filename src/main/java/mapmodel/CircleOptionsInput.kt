package mapmodel

import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * The circle to draw on a map: around [center], [radius] meters wide, with its colours, stroke
 * width and the [zIndex] that puts it above the other shapes.
 */
class CircleOptionsInput {
    var center: LatLng? = null
    var radius: Double = 0.0
    var strokeWidth: Float = 0f
    var strokeColor: Int = 0
    var fillColor: Int = 0
    var zIndex: Float = 0f

    override fun toString(): String =
        "CircleOptionsInput(center=$center, radius=$radius, strokeWidth=$strokeWidth, strokeColor=$strokeColor, fillColor=$fillColor, zIndex=$zIndex)"
}
