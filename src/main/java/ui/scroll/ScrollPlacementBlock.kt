package ui.scroll

import androidx.compose.ui.layout.Placeable

/**
 * Places the content of a scrolling layout: [placeable] is shifted back by the scroll value of
 * [node], kept within 0..[side] (the scroll range), and a reversed layout counts it from the end.
 */
class ScrollPlacementBlock(
    private val node: ScrollSizeModifier,
    private val side: Int,
    private val placeable: Placeable,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        val scroll = node.scrollState.value.coerceIn(0, side)
        val absScroll = if (node.reverse) scroll - side else -scroll
        val xOffset = if (node.vertical) 0 else absScroll
        val yOffset = if (node.vertical) absScroll else 0
        with(scope) {
            withMotionFrameOfReferencePlacement {
                placeable.placeRelativeWithLayer(xOffset, yOffset)
            }
        }
    }
}
