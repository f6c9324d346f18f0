package app.ui.form

import app.logging.AppLogger
import io.sentry.Sentry
import io.sentry.UserFeedback

/** The logging of the feedback form: the app's log, and the feedback itself to crash reporting. */
object FBLogger {

    fun info(tag: String, message: String) = AppLogger.info(tag, message)

    fun logError(tag: String, message: String, t: Throwable?) = AppLogger.logError(tag, message, t)

    /**
     * Sends the feedback to crash reporting as the user's comment on a message event, so that it
     * is seen next to the app's errors.
     */
    fun reportFeedback(type: String, description: String, email: String, userName: String) {
        val eventId = Sentry.captureMessage("Feedback: $type")
        Sentry.captureUserFeedback(UserFeedback(eventId, userName, email, description))
    }
}
