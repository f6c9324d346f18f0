// Stands for Compose's DrawScope functions on packed values as compiled Java code calls them
// (androidx.compose.ui.graphics.drawscope): the size of a scope's drawing area packed into a Long,
// and drawRect at the origin with its other defaults; they hand on to the library's own.
package drawscope

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope as ComposeDrawScope

object DrawScope {

    /** The size of [scope]'s drawing area: the width's float bits in the upper 32 bits. */
    @JvmStatic
    fun getSize(scope: ComposeDrawScope): Long =
        (scope.size.width.toRawBits().toLong() shl 32) or (scope.size.height.toRawBits().toLong() and 0xffffffffL)

    /** Fills a rectangle of [size] at the origin of [scope] in [color], at full alpha. */
    @JvmStatic
    fun drawRect(color: Long, size: Long, scope: ComposeDrawScope) {
        scope.drawRect(Color(color.toULong()), size = Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())))
    }
}
