package pointer

/** Stands for a node of Compose's pointer input tree (minified name). */
interface PointerNode {

    /** Tells the node that the pointer stream was cancelled. */
    fun dispatchCancel()
}
