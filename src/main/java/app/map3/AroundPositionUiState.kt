package app.map3

/**
 * The message the screen shows in a snackbar about the area it could not draw: an [ErrorState],
 * or none.
 */
sealed interface AroundPositionUiState

data object NoError : AroundPositionUiState

/** The snackbar state as the screen's collector names it. */
typealias DrawState = AroundPositionUiState

/** The state once the snackbar has been shown. */
typealias AdScreenState = NoError
