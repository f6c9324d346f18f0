// Stands for Compose's PaddingValues as compiled Java code reads them (androidx.compose.foundation
// .layout): each side's padding, which the library gives in Dp (a value class that Java can't
// call), handed on in pixels of the drawing scope's density.
package padding

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object ContentPadding {

    /** The left padding of [padding] in [layoutDirection], in pixels of [density]. */
    @JvmStatic
    fun calculateLeft(density: Density, padding: PaddingValues, layoutDirection: LayoutDirection): Float =
        with(density) { padding.calculateLeftPadding(layoutDirection).toPx() }

    /** The top padding of [padding], in pixels of [density]. */
    @JvmStatic
    fun calculateTop(density: Density, padding: PaddingValues): Float =
        with(density) { padding.calculateTopPadding().toPx() }

    /** The right padding of [padding] in [layoutDirection], in pixels of [density]. */
    @JvmStatic
    fun calculateRight(density: Density, padding: PaddingValues, layoutDirection: LayoutDirection): Float =
        with(density) { padding.calculateRightPadding(layoutDirection).toPx() }

    /** The bottom padding of [padding], in pixels of [density]. */
    @JvmStatic
    fun calculateBottom(density: Density, padding: PaddingValues): Float =
        with(density) { padding.calculateBottomPadding().toPx() }
}
