package layout

/** Stands for Compose's layout node (minified name), as a pointer event hit-tests it. */
interface LayoutNode {

    /** Adds the nodes at [position] to [result]. */
    fun hitTest(position: Long, result: HitTestResult, isTouchEvent: Boolean, isInLayer: Boolean)
}
