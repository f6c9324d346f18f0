package androidx.compose.ui

/**
 * Stands for Compose UI's Modifier.Node as compiled code sees it: [a] the node itself, [c] the
 * kinds this node is (bit 8: semantics), [d] the kinds of this node and every node after it, and
 * [f] the next node of the chain.
 */
abstract class a_2 : Modifier.Node() {

    @JvmField
    var a: a_2 = this

    @JvmField
    var c: Int = 0

    @JvmField
    var d: Int = 0

    @JvmField
    var f: a_2? = null
}
