package app.selection

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import app.layout.Alignment
import kotlin.math.roundToInt

/**
 * Places a handle's popup so that its [alignment] point sits at the handle position that
 * [positionProvider] gives, relative to the anchor. While the position is unspecified the popup
 * stays where it was last placed.
 */
class HandlePositionProvider(
    private val alignment: Alignment,
    private val positionProvider: OnDateCheckChangedListener,
) : PopupPositionProvider {

    private var lastPosition = IntOffset.Zero

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val packed = positionProvider.provide()
        if (packed != OnDateCheckChangedListener.UNSPECIFIED) {
            val x = Float.fromBits((packed shr 32).toInt()).roundToInt()
            val y = Float.fromBits((packed and 0xFFFFFFFFL).toInt()).roundToInt()
            lastPosition = IntOffset(x, y)
        }
        val aligned = alignment.align(popupContentSize, IntSize.Zero, layoutDirection)
        return IntOffset(
            anchorBounds.left + lastPosition.x + aligned.x,
            anchorBounds.top + lastPosition.y + aligned.y,
        )
    }
}
