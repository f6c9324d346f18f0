package app.mapsearch

import app.map.CameraPosition2
import app.map.search2.ComponentWrapper
import app.map2.GoogleCircle
import mapmodel.CircleOptionsInput

/**
 * Draws the circle of a search around a point. The map search fills its circle options in a
 * [CameraPosition2], whose fields stand for those of [CircleOptionsInput]: the target is the
 * centre, the bearing the radius, the zoom the stroke width, the padding and the duration the
 * stroke and fill colours, and the tilt the z-index.
 */
internal fun ComponentWrapper.addCircle(options: CameraPosition2): GoogleCircle {
    val circle = CircleOptionsInput()
    circle.center = options.target
    circle.radius = options.bearing
    circle.strokeWidth = options.zoom
    circle.strokeColor = options.padding
    circle.fillColor = options.duration
    circle.zIndex = options.tilt
    return toCircle(circle)
}
