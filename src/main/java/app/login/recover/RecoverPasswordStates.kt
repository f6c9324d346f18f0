package app.login.recover

/** The password reset request is being sent. */
data object ProgressState

/** Nothing is being sent and no result is shown. */
data object IdleState

/** The form was not sent: which of its fields are not valid. */
data class ErrorState(val emailError: Boolean, val passwordError: Boolean)

/** The outcome of a sent password reset request, shown to the user in a dialog. */
sealed class ResultState<out T>

/** The password was reset. */
data object SuccessState : ResultState<Nothing>()

/** The server's [message] about the request; null or empty when it gave none. */
data class MessageState(val message: String?) : ResultState<String?>()

/** The reset instructions were sent; [count] is shown in the confirmation, such as the address they went to. */
data class CountState(val count: String) : ResultState<String>()
