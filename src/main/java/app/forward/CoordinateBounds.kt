package app.forward

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import app.geometry.Bounds

/** Where laid-out content is. */
object CoordinateBounds {

    /** The bounds of [coordinates] in their window, in pixels. */
    @JvmStatic
    fun bounds(coordinates: LayoutCoordinates): Bounds = coordinates.boundsInWindow()
}
