package condition

import splash.RouteCallback

/**
 * The condition a splash screen starts with: it never keeps the splash on screen.
 */
object DefaultCondition : RouteCallback {
    override fun shouldKeepOnScreen(): Boolean = false
}
