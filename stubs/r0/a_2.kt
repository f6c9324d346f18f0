// Stands for Compose's vector GroupComponent (internal to compose-ui, minified r0.a_2): a group of a
// vector image with its transform and clip path, holding its child paths and groups.
package r0

import androidx.compose.ui.graphics.vector.PathNode

class a_2 {

    /** The group's children (groups and paths), in drawing order. */
    @JvmField
    val children = ArrayList<Any>()

    /** The group's name. */
    @JvmField
    var k: String = ""

    /** Rotation, scale (x, y), translation (x, y) and pivot (x, y) of the group. */
    @JvmField
    var l = 0f

    @JvmField
    var o = 1f

    @JvmField
    var p = 1f

    @JvmField
    var q = 0f

    @JvmField
    var r = 0f

    @JvmField
    var m = 0f

    @JvmField
    var n = 0f

    /** Set when the transform changed and the group's matrix must be rebuilt. */
    @JvmField
    var s = false

    /** The clip path of the group. */
    @JvmField
    var f: List<PathNode> = emptyList()

    /** Set when the clip path changed and must be rebuilt. */
    @JvmField
    var g = false

    /** How many times the group was invalidated since it was built. */
    var invalidations = 0
        private set

    /** Marks the group for redrawing. */
    fun c() {
        invalidations++
    }

    /** Inserts [child] at [index], or appends it when the index is past the end. */
    fun e(index: Int, child: Any) {
        if (index < children.size) children.add(index, child) else children.add(child)
        c()
    }
}
