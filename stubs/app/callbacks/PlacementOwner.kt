// Stands in for the node that places a Compose layout (androidx.compose.ui.node), which the
// library keeps internal: its outermost placeable, which is placed at a position with its layer.
package app.callbacks

import androidx.compose.ui.graphics.GraphicsLayerScope
import placement.PlacementScope

interface PlacementOwner {

    /** The layout node that this owner places. */
    val node: Node

    fun outerPlaceable(): Placed

    /** A layout node, attached to the owner of the composition or not. */
    interface Node {
        val owner: Any?
    }

    /** A placeable: where its parent places children, its offset, and how it is placed. */
    interface Placed {
        val wrappedBy: Placed?
        val placementScope: PlacementScope
        val apparentOffset: Long

        fun placeAt(position: Long, zIndex: Float, layerBlock: ((GraphicsLayerScope) -> Unit)?)
    }
}
