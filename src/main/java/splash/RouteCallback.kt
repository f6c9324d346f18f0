package splash

/**
 * Decides whether the splash screen stays on screen, asked before each frame is drawn.
 */
fun interface RouteCallback {
    fun shouldKeepOnScreen(): Boolean
}
