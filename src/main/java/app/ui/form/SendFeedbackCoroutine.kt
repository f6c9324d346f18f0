/*
 * Sends the form's current values as one feedback, logging and tracking it first, then either
 * navigates to the finished screen or stores the error for the form to show.
 */
package app.ui.form

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

internal suspend fun SendFeedbackViewModel.SendFeedbackCoroutine() {
    // Record the feedback consent for users who are not logged in
    if (!consentManager.userManager.isAuthenticated) {
        consentManager.preferences.edit().putBoolean("send_feedback_consent", true).apply()
    }

    val isAuthenticated = sessionManager.isAuthenticated
    val userName =
        if (isAuthenticated) sessionManager.currentUser?.getFullName() else null
    // Each state is read once here, so edits made while the send runs are not part of this
    // feedback.
    val type = typeState.value
    val description = descriptionState.value
    val email = emailState.value

    val feedback =
        PredefinedFeedback(
            type = type,
            description = description,
            email = email,
            isAuthenticated = isAuthenticated,
            userName = userName.orEmpty(),
            attachment = attachmentState.value,
            source = sendFeedbackModelFactory.source,
        )

    // Only the logged description is trimmed; the feedback itself carries the text as typed.
    FBLogger.reportFeedback(
        type = type.code,
        description = description.trim(),
        email = email,
        userName = userName.orEmpty(),
    )

    eventTracker.track(
        TrackFeedbackEvent(
            type = feedback.type.code,
            email = feedback.email,
            hasAttachment = feedback.attachment != null,
        ),
    )

    when (val result = feedbackService.sendFeedback(feedback)) {
        is SuccessResult -> {
            isSendingState.value = false
            feedbackTracker.tracker.onFeedbackSent()
            navigate(FeedbackNavigation.Finished)
        }

        is ErrorResult -> {
            // show error message
            FBLogger.logError("SendFeedbackViewModel", "Error providing feedback", result.exception)
            isSendingState.value = false
            // An exception without a message still sets an empty, non-null error, which
            // FeedbackFormCollector renders as an error state once sending is false.
            errorState.value = result.exception.message.orEmpty()
        }
    }
}
