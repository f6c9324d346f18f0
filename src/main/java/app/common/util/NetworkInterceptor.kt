/*
 * An OkHttp interceptor whose behaviour depends on type. Type 0 adds a user agent. Type 1 also
 * adds one and, when the config enables offline support, strips any text before the first {"code"
 * in the response body. Any other type follows a single 307 or 308 redirect.
 */
package app.common.util

import app.logging.AppLogger
import it.mivenia.android.domain.ServiceLocator
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class NetworkInterceptor(val type: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return when (type) {
            // Adds the user agent to the request.
            0 -> chain.proceed(NetworkUtils.addUserAgent(chain))
            // Adds the user agent and, if enabled, drops anything before the JSON payload.
            1 -> {
                val request = NetworkUtils.addUserAgent(chain)
                if (ServiceLocator.getConfig().isOfflineSupport) {
                    chain.proceed(request).let {
                        // string() consumes the body, so a new body is built from the text with
                        // the original content type.
                        it.newBuilder().body(it.body?.string()?.let { body ->
                            val cleaned = if (body.indexOf("{\"code\"") > 0)
                                body.substring(body.indexOf("{\"code\""))
                            else body
                            if (body != cleaned) AppLogger.debug("NetworkUtils", "Cleaned response: %s", cleaned)
                            cleaned.toResponseBody(it.body?.contentType())
                        }).build()
                    }
                } else chain.proceed(request)
            }
            // Follows 307/308 redirects to the given Location.
            else -> {
                var req = chain.request()
                var res = chain.proceed(req)

                val code = res.code
                // Only one hop is followed, and the second response is returned even if it
                // redirects again.
                if (code == 307 || code == 308) {
                    val location = res.header("Location")
                    if (location.isNullOrEmpty()) {
                        AppLogger.logError("NetworkUtils", "Redirect interceptor: invalid Location", null)
                    } else {
                        // If the Location cannot be resolved against the request URL, the redirect
                        // response is returned unchanged.
                        val newUrl = req.url.resolve(location) ?: return res
                        // Closing the first response releases it before the chain is run again.
                        res.close()
                        // The new request keeps the original method, headers and body, and only
                        // its URL changes.
                        val newReq = req.newBuilder().url(newUrl).build()
                        res = chain.proceed(newReq)
                    }
                }
                res
            }
        }
    }
}
