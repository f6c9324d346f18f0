package pointer

/** Stands for the root of Compose's pointer input tree (minified name) and its [children]. */
interface NodeParent {

    val children: Children

    /** Drops the children whose layout nodes left the tree. */
    fun removeDetachedChildren()

    /** The child nodes: [size] of them at the start of [content]. */
    interface Children {

        val size: Int

        val content: Array<Any?>

        fun clear()
    }
}
