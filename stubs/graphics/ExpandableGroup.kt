// Stands for Compose's graphics helpers as compiled code calls them (androidx.compose.ui.graphics):
// the packed colour of an ARGB int, its luminance, the default (rectangle) shape, a new paint, and
// the equality of the packed blend mode, filter quality, stroke cap and join values.
package graphics

import android.graphics.Paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import app.compat.CompatHelper
import app.map.search.ContinuousSearchStrategy

object ExpandableGroup {

    /** The rectangle shape. */
    @JvmField
    val defaultShape: CompatHelper = CompatHelper(23)

    @JvmStatic
    fun colorOf(argb: Int): Long = Color(argb).value.toLong()

    @JvmStatic
    fun luminance(color: Long): Float = Color(color.toULong()).luminance()

    /** A new anti-aliased paint, in the wrapper the draw scope keeps. */
    @JvmStatic
    fun createPaint(): ContinuousSearchStrategy = ContinuousSearchStrategy(Paint(Paint.ANTI_ALIAS_FLAG))

    /**
     * Sets up [paint] for this brush, as a plain-colour brush does for a shape of [size]: no
     * shader, and the paint's colour at [alpha] (0..1).
     */
    fun applyTo(alpha: Float, @Suppress("UNUSED_PARAMETER") size: Long, paint: ContinuousSearchStrategy) {
        if (paint.state != null) {
            paint.state = null
            (paint.target as Paint).shader = null
        }
        paint.setAlpha(alpha)
    }

    @JvmStatic
    fun blendModeEquals(first: Int, second: Int): Boolean = first == second

    @JvmStatic
    fun filterQualityEquals(first: Int, second: Int): Boolean = first == second

    @JvmStatic
    fun strokeCapEquals(first: Int, second: Int): Boolean = first == second

    @JvmStatic
    fun strokeJoinEquals(first: Int, second: Int): Boolean = first == second
}
