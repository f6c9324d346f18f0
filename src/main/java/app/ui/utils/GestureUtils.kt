package app.ui.utils

import app.ui.list.SwipeDirection
import kotlin.math.abs

/**
 * Reads gestures from raw touch coordinates.
 */
object GestureUtils {

    /**
     * The direction of the move from the touch-down point ([downX], [downY]) to ([x], [y]): the
     * axis with the longer move wins, a tie counting as vertical.
     */
    @JvmStatic
    fun touchDownSwipeGesture(downX: Float, downY: Float, x: Float, y: Float): SwipeDirection {
        val dx = x - downX
        val dy = y - downY
        return when {
            dx == 0f && dy == 0f -> SwipeDirection.NONE
            abs(dx) > abs(dy) -> if (dx < 0f) SwipeDirection.LEFT else SwipeDirection.RIGHT
            else -> if (dy < 0f) SwipeDirection.UP else SwipeDirection.DOWN
        }
    }
}
