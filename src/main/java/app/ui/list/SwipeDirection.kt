package app.ui.list

/**
 * The direction of a swipe on screen; [NONE] when the finger has not moved. The horizontal
 * directions have ordinals 2 and 3.
 */
enum class SwipeDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    NONE,
}
