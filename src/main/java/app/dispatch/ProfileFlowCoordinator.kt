package app.dispatch

import app.account.FlowHandler
import app.menu.ProfileTracker

/**
 * The menu flows that may go through the login, and the actions that they run on the screen. The
 * flow that waits for the login is kept in [type] (0 valuation, 1 publishing, 2 selling, 3 my
 * home), so that the screen can start it again once the user has signed in.
 */
class ProfileFlowCoordinator(
    val publishAdFlow: FlowHandler,
    val propertyValuationFlow: FlowHandler,
    val sellPropertyFlow: FlowHandler,
    val myHomeFlow: FlowHandler,
    val hideLoadingOnSuccess: () -> Unit,
    val closeOnSuccess: () -> Unit,
    val hideLoadingOnError: () -> Unit,
    val hideLoadingOnCancel: () -> Unit,
    val showLoading: () -> Unit,
    val refresh: () -> Unit,
    /**
     * Opens the list of the signed-in user's property valuations, the web page with the query
     * parameters of the map, once the menu has found that the user has some.
     */
    val onLoggedIn: (Map<*, *>) -> Any?,
    val tracker: ProfileTracker,
) {
    /** The flow waiting for the login, or null. */
    var type: Int? = null
}
