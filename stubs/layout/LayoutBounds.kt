// Stands for Compose UI's boundsInWindow under the name that a copy of its scroll capture code calls.
package layout

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

object LayoutBounds {

    @JvmStatic
    fun boundsInWindow(coordinates: LayoutCoordinates): Rect = coordinates.boundsInWindow()
}
