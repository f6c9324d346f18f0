package navigation

/**
 * An entry of the ad detail's navigation queue ([NavigationDispatcher.pending]): what the screen
 * goes back to once the one it opened is closed.
 */
interface FilterSource
