package addetail

/**
 * Where the ad that a detail screen shows stands: not loaded yet, ready to be shown, or outdated
 * and to be opened again.
 */
sealed interface AdState

data object AdStateIdle : AdState

data object AdStateReady : AdState

data object AdStateOutdated : AdState
