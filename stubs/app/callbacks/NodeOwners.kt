// Stands in for Compose's lookup of a layout node's owner (androidx.compose.ui.node).
package app.callbacks

object NodeOwners {

    /** The owner of [node]; a node that is not attached has none and this throws. */
    @JvmStatic
    fun requireOwner(node: PlacementOwner.Node): Any =
        node.owner ?: throw IllegalStateException("LayoutNode should be attached to an owner")
}
