package login

/** Nothing is going on: the progress dialog is hidden. */
object LoadingState2 : LoginUiState

/** A sign-in request is running: the progress dialog is shown. */
object ClickableSpanLink : LoginUiState

/** Google Play services are missing or there is no connection: sign-in cannot start. */
object AdDetailFragment2 : LoginUiState

/** A sign-in ended with an error; each kind gets its own message. */
interface SignInStartedEventMarker : LoginUiState

/** The account's email address still has to be confirmed. */
object EmailPendingState : SignInStartedEventMarker

/** The sign-in failed and may be tried again. */
object ExceptionRetryState : SignInStartedEventMarker

/** The account is disabled; [contactEmail] is the address the user may write to. */
data class UserDisabledError2(val contactEmail: String) : SignInStartedEventMarker
