@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// Stands for Compose UI's Constraints (androidx.compose.ui.unit) as compiled Java code calls it:
// the constraints packed into one Long, which the library's value class reads and copies under
// names that Java can't call; each function hands on to the library's own.
package unit

import androidx.compose.ui.unit.Constraints as ComposeConstraints

object Constraints {

    @JvmStatic
    fun maxWidth(constraints: Long): Int = ComposeConstraints(constraints).maxWidth

    @JvmStatic
    fun maxHeight(constraints: Long): Int = ComposeConstraints(constraints).maxHeight

    /**
     * A copy of [constraints] with the given bounds, as the library's copy with default arguments:
     * each bit of [defaults] that is set (1 minWidth, 2 maxWidth, 4 minHeight, 8 maxHeight) keeps
     * that bound of [constraints] in place of the one given.
     */
    @JvmStatic
    fun copy(constraints: Long, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, defaults: Int): Long {
        val source = ComposeConstraints(constraints)
        return source.copy(
            minWidth = if (defaults and 1 != 0) source.minWidth else minWidth,
            maxWidth = if (defaults and 2 != 0) source.maxWidth else maxWidth,
            minHeight = if (defaults and 4 != 0) source.minHeight else minHeight,
            maxHeight = if (defaults and 8 != 0) source.maxHeight else maxHeight,
        ).value
    }
}
