// Stand-in for two private helpers of Compose's node tree (in the library's DelegatableNode file)
// that a copy of Compose's own code in ad.detail.action.DetailActionFunction calls: each hands on
// to the library's helper through reflection.
package reflectaccess

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier

private val delegatableNodes: Class<*> = Class.forName("androidx.compose.ui.node.DelegatableNodeKt")

private fun callNodeHelper(name: String, vararg args: Any?): Any? {
    val method = delegatableNodes.declaredMethods.first { it.name == name && it.parameterCount == args.size }
    method.isAccessible = true
    return method.invoke(null, *args)
}

/** Takes the last node off the vector (null when it is empty). */
fun MutableVector<Modifier.Node>?.pop(): Modifier.Node? = callNodeHelper("pop", this) as Modifier.Node?

/** Adds the children of [node]'s layout node to the vector. */
fun MutableVector<Modifier.Node>.addLayoutNodeChildren(node: Modifier.Node) {
    callNodeHelper("addLayoutNodeChildren", this, node)
}
