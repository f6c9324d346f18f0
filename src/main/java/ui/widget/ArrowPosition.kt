package ui.widget

/** The edge of a bubble that its arrow points out of. */
enum class ArrowPosition {
    TOP,
    BOTTOM,
}
