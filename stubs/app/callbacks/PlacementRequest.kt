// Stands in for Compose's pending placement of a layout (androidx.compose.ui.node): where it goes,
// at which z-index, and the layer it is drawn in, if any.
package app.callbacks

import androidx.compose.ui.graphics.GraphicsLayerScope

interface PlacementRequest {
    val position: Long
    val zIndex: Float
    val layerBlock: ((GraphicsLayerScope) -> Unit)?
}
