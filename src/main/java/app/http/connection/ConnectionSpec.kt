package app.http.connection

import app.logger.HttpLogger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs each request and response that passes through the client: [level] 1 logs the request and
 * response lines, 2 the headers as well, and 3 or more the bodies as well; 0 logs nothing. The
 * values of the headers named in [cipherSuites] are hidden.
 */
class ConnectionSpec : Interceptor {
    var cipherSuites: Set<String> = emptySet()
    var level: Int = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        val logging = HttpLoggingInterceptor(HttpLogger(25))
        logging.level = when {
            level <= 0 -> HttpLoggingInterceptor.Level.NONE
            level == 1 -> HttpLoggingInterceptor.Level.BASIC
            level == 2 -> HttpLoggingInterceptor.Level.HEADERS
            else -> HttpLoggingInterceptor.Level.BODY
        }
        cipherSuites.forEach { logging.redactHeader(it) }
        return logging.intercept(chain)
    }
}
