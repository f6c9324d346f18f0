package C0

/**
 * Stands for Compose UI's layout node, which the library keeps internal: a node sits at [depth]
 * in its tree, [V] tells whether it is attached to an owner [i], and [n0] detaches its children.
 */
class J_2(@JvmField val depth: Int) {

    /** The owner that this node is attached to, or null while it is detached. */
    @JvmField
    var i: Owner? = null

    private val children = ArrayList<J_2>()

    fun V(): Boolean = i != null

    fun n0() {
        for (child in children) {
            child.i = null
        }
        children.clear()
    }

    /** Stands for the owner of a tree of layout nodes: [u] ends a batch of applied changes. */
    fun interface Owner {
        fun u()
    }
}
