package app.registration

import app.auth.EmailProvider
import app.resources.contactEmail
import app.auth.SignUpCompletedEvent
import app.auth.SignUpFailedEvent
import app.logging.AppLogger
import app.main.events.FinishWithResultEvent
import app.request.CompletedActivateEmail
import auth.error.Failed
import auth.error.Generic
import auth.error.NetworkErrorMessage
import auth.error.ServerErrorMessage
import auth.error.UserDisabled
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.profile.data.EmailAlreadyExistError
import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.InvalidRegistrationError
import it.mivenia.android.profile.data.UserDisabledError

/**
 * Class that represents a lambda expression for submitting the completed user registration.
 *
 * This lambda encapsulates the logic for submitting the completed user registration data to the
 * user repository. It handles both successful and unsuccessful registration attempts, updating the UI state and
 * tracking the registration events.
 *
 * @param request The payload containing the completed user registration data.
 */
class SubmitRegistrationLambda(
    val viewModel: RegistrationViewModel,
    val request: CompletedActivateEmail
) {

    /**
     * Each branch clears isLoading. A result that is neither success nor error leaves loading
     * unchanged.
     */
    suspend operator fun invoke() {
        val result = viewModel.userRepository.activateUser(request)

        if (result is SuccessResult) {
            // Without a social user, the sign-up method is tracked as email.
            viewModel.tracker.track(SignUpCompletedEvent(
                method = request.socialUser?.getProvider() ?: EmailProvider.EMAIL,
                promoUpdateEnabled = request.promoUpdateEnabled,
                entryPoint = viewModel.entryPoint,
            ))

            // Loading is cleared before the finish event is sent.
            viewModel.isLoading.value = false
            viewModel.navigate(FinishWithResultEvent)
        }

        if (result is ErrorResult) {
            val exception = result.exception

            // The failure is tracked and logged before any UI state changes.
            viewModel.tracker.track(event = SignUpFailedEvent(entryPoint = viewModel.entryPoint))
            AppLogger.logError("RegistrationViewModel", "Error during the registration", exception)

            viewModel.isLoading.value = false
            // Branches are checked in order and the first match wins. Any other exception becomes
            // Generic, carrying its message.
            viewModel.registrationError.value = when (exception) {
                is InvalidRegistrationError -> Failed(exception.message)
                is EmailPendingError -> NetworkErrorMessage
                is EmailAlreadyExistError -> ServerErrorMessage
                is UserDisabledError -> UserDisabled(viewModel.resourceProvider.contactEmail)
                else -> Generic(exception.message)
            }
        }
    }
}
