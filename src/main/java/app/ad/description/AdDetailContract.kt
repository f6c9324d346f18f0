package app.ad.description

/**
 * The state of the description's translate button.
 */
sealed interface AdDetailContract

/** Translation is available: the button offers it and takes clicks. */
object ActionButtonsUiState : AdDetailContract

/** Translation is not available for the user's language: the button only explains why. */
object DisabledAvailability : AdDetailContract
