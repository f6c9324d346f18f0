package navigation

/**
 * Moves the ad detail screen between ads: back to the ads stacked before it, or on to a sub ad.
 * [NavigationDispatcher] is the one the screen uses.
 */
interface AdNavCoordinator

/** The ad detail's navigation coordinator. */
typealias DefaultAdNavCoordinator = NavigationDispatcher
