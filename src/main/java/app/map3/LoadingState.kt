package app.map3

/**
 * Whether a travel-time area is being requested; the loader is shown while it is.
 */
sealed interface LoadingState

data object LoadingStarted : LoadingState

data object LoadingFinished : LoadingState

/** The loader state as the screen's collector names it. */
typealias ContextRequiredEvent = LoadingState

/** The state in which the screen shows its content loader. */
typealias DefaultKeys = LoadingStarted
