package app.map3

/**
 * Whether the screen shows its blocking alert about a request that failed for no known reason.
 */
sealed interface GeneralErrorState

data object GeneralError : GeneralErrorState

data object NoGeneralError : GeneralErrorState

/** The alert state as the screen's collector names it. */
typealias ClickListener = GeneralErrorState

/** The state in which the screen shows the blocking alert. */
typealias AdDetailContract = GeneralError
