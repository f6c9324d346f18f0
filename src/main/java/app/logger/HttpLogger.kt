package app.logger

import app.logging.AppLogger
import okhttp3.logging.HttpLoggingInterceptor

/** Writes the lines of the HTTP log; kind 25 writes them to the app's log under "OkHttp". */
class HttpLogger(private val kind: Int) : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        AppLogger.debug("OkHttp", message)
    }
}
