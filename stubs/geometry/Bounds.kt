package geometry

import androidx.compose.ui.geometry.Offset

/**
 * Stands for Compose's Rect as compiled code passes it: the edges of a rectangle, which
 * [translate] moves by an offset.
 */
class Bounds(
    @JvmField val left: Float,
    @JvmField val top: Float,
    @JvmField val right: Float,
    @JvmField val bottom: Float,
) {

    fun translate(offset: Offset): Bounds =
        Bounds(left + offset.x, top + offset.y, right + offset.x, bottom + offset.y)
}
