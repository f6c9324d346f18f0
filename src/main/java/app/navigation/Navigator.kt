package app.navigation

import app.item.DeeplinkEvent
import app.logging.AppLogger
import app.routes.Route
import user.tracking.AnalyticsManager

/**
 * Where the profile menu's view model sends the user and the events of its rows; both are
 * tracked.
 */
object Navigator {

    fun navigate(route: Route) {
        AppLogger.debug("Navigator", "Navigate to %s", route)
        AnalyticsManager.track(route)
    }

    fun post(event: DeeplinkEvent) {
        AnalyticsManager.track(event)
    }
}
