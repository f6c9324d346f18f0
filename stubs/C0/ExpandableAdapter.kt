package C0

import app.collections.NodeVector

/**
 * Stands for a node of Compose UI's layout tree, which the library keeps internal: [pending] tells
 * whether the node waits for a layout pass, [reset] forgets its last measurement, and [children]
 * gives the nodes below it.
 */
class ExpandableAdapter {

    @JvmField
    var pending: Boolean = false

    private val childNodes = NodeVector(arrayOfNulls<ExpandableAdapter>(16))

    /** Forgets the last measurement, so the node waits for a new layout pass. */
    fun reset() {
        pending = true
    }

    fun children(): NodeVector<ExpandableAdapter> = childNodes
}
