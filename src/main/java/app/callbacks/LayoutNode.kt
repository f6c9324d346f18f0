package app.callbacks

/**
 * A node of a layout tree, laid out by its [layoutDelegate]; the error reporter reads the delegate
 * by reflection to find where the node is.
 */
class LayoutNode(private val layoutDelegate: LayoutDelegate) {
    override fun toString(): String = "LayoutNode($layoutDelegate)"
}
