package errors

import app.logging.AppLogger

/** Builds and reports the errors of the code's own checks. */
object Errors {

    /** The error of a broken expectation, told by [message]. */
    @JvmStatic
    fun fromMessage(message: String): IllegalStateException = IllegalStateException(message)

    /** Reports (to the log) that an expectation broke, as [message] tells; the caller goes on to fail. */
    @JvmStatic
    fun illegalState(message: String) {
        AppLogger.logException("Errors", fromMessage(message))
    }
}
