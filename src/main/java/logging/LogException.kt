package logging

import app.logging.AppLogger

/** Logs [throwable] as an error under [tag]. */
fun logException(tag: String, throwable: Throwable) {
    AppLogger.logException(tag, throwable)
}
