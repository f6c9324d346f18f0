package app.callbacks

import androidx.compose.ui.a_2
import androidx.compose.ui.semantics.SemanticsConfiguration

/** A node of the layout tree, with the chain of its modifier [nodes]. */
class ExpandableAdapter(@JvmField val nodes: NodeChain) {

    /** The modifier nodes of a layout node, from [head] on through each node's next one. */
    class NodeChain(@JvmField val head: a_2)

    /**
     * The semantics that this node's semantics nodes set, merged in chain order, or null when it
     * has none.
     */
    fun semanticsConfiguration(): SemanticsConfiguration? {
        var configuration: SemanticsConfiguration? = null
        var node: a_2? = nodes.head
        while (node != null) {
            if (node is LocalityViewModel) {
                val config = configuration ?: SemanticsConfiguration().also { configuration = it }
                if (node.isMergingSemantics()) {
                    config.isMergingSemanticsOfDescendants = true
                }
                node.applySemantics(config)
            }
            node = node.f
        }
        return configuration
    }
}
