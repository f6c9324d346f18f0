package diagnostics

import app.logging.AppLogger

/** Writes the failures of the remote reads to the app's log. */
object Logger {

    @JvmStatic
    fun error(message: String, error: Throwable) = AppLogger.logError("ResourceWrapper", message, error)
}
