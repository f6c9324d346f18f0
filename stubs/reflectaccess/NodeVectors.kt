// Stand-in for two private helpers of Compose's node tree (in the library's DelegatableNode file)
// that a copy of Compose's own code in ad.detail.action.DetailActionFunction calls: each hands on
// to the library's helper through reflection.
package reflectaccess

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier

private const val DELEGATABLE_NODES = "androidx.compose.ui.node.DelegatableNodeKt"

/** Takes the last node off the vector (null when it is empty). */
fun MutableVector<Modifier.Node>?.pop(): Modifier.Node? =
    PrivateCalls.invokeStatic(DELEGATABLE_NODES, "pop", this) as Modifier.Node?

/** Adds the children of [node]'s layout node to the vector. */
fun MutableVector<Modifier.Node>.addLayoutNodeChildren(node: Modifier.Node) {
    PrivateCalls.invokeStatic(DELEGATABLE_NODES, "addLayoutNodeChildren", this, node)
}
