package display

/**
 * The size of the screen in pixels.
 */
data class ScreenDimension(val width: Int, val height: Int)
