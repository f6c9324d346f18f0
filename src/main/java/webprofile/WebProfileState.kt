package webprofile

/**
 * What the web page of the user's profile shows: the [command] that the page asked for, if any,
 * whether the "change device" action is running ([isLoading]) and whether its failure is to be
 * shown ([showError]).
 */
data class WebProfileState(
    val command: WebProfileCommand?,
    val isLoading: Boolean,
    val showError: Boolean,
)

/** A command of the profile's web page to the app. */
sealed interface WebProfileCommand

/** The page signed the user out: the screen closes, telling its caller "logout". */
data object LogoutCommand : WebProfileCommand
