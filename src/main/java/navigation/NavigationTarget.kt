package navigation

import app.routes.Route

/**
 * Back to the menu once the user confirmed a change that resets the app's data, such as a new
 * country.
 */
data object NavigationTarget : Route
