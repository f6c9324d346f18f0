// Stands for Compose's ComposeUiNode.Companion under the name that the compiled code gives it: the
// factory of a layout's node and the setters of its parts; see node.NodeOperations.
package app.node

import node.NodeOperations

object NodeSetters {

    @JvmField
    val factory: Function0<*> = NodeOperations.nodeFactory

    @JvmField
    val setMeasurePolicy: Function2<*, *, *> = NodeOperations.setMeasurePolicy

    @JvmField
    val setLocalMap: Function2<*, *, *> = NodeOperations.setCompositionLocalMap

    @JvmField
    val setCompositeKeyHash: Function2<*, *, *> = NodeOperations.setCompositeKeyHash

    @JvmField
    val setModifier: Function2<*, *, *> = NodeOperations.setModifier
}
