// Stands for Compose's vector PathComponent (internal to compose-ui, minified r0.f_2): one path of a
// vector image with its fill and stroke.
package r0

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.PathNode

class f_2 {

    /** The drawn path, whose fill type [f] sets. */
    class RenderPath {

        @JvmField
        val path: Path = Path()

        fun f(fillType: PathFillType) {
            path.fillType = fillType
        }
    }

    @JvmField
    val s = RenderPath()

    /** The path data. */
    @JvmField
    var d: List<PathNode> = emptyList()

    /** Set when the path data changed and the path must be rebuilt. */
    @JvmField
    var n = false

    /** Fill brush and alpha. */
    @JvmField
    var b: Brush? = null

    @JvmField
    var c = 1f

    /** Stroke brush, alpha, width, cap, join and miter. */
    @JvmField
    var g: Brush? = null

    @JvmField
    var e = 1f

    @JvmField
    var f = 0f

    var h: StrokeCap = StrokeCap.Butt

    var i: StrokeJoin = StrokeJoin.Miter

    @JvmField
    var j = 4f

    /** Set when the stroke changed and must be rebuilt. */
    @JvmField
    var o = false

    /** Trim of the path: start, end and offset. */
    @JvmField
    var k = 0f

    @JvmField
    var l = 1f

    @JvmField
    var m = 0f

    /** Set when the trim changed and the trimmed path must be rebuilt. */
    @JvmField
    var p = false

    /** How many times the path was invalidated since it was built. */
    var invalidations = 0
        private set

    /** Marks the path for redrawing. */
    fun c() {
        invalidations++
    }
}
