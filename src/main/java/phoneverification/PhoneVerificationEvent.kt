package phoneverification

/** A step of the verification of the user's phone number by the code sent to it. */
sealed interface PhoneVerificationEvent

/** Back to the start: no verification running. */
data object VerificationReset : PhoneVerificationEvent

/** The code is being checked. */
data object VerificationInProgress : PhoneVerificationEvent

/** The number is verified; [message] is the server's word on it, if any. */
data class VerificationSucceeded(val message: String?) : PhoneVerificationEvent

/** The code was not accepted. */
data object VerificationFailed : PhoneVerificationEvent
