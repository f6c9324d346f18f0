package app.session.interceptor

import app.account.ProfileLoader
import app.data.adapter.ApplicationLogger
import app.login.UserManager
import app.logging.AppLogger
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import app.text.ListJoiner
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.InputStreamReader
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

private const val LOG_TAG_STR = "SessionInterceptor"

/**
 * Intercepts session changes when httpCall to API send 401 session expired
 * It runs a refresh session...
 */
class SessionInterceptor(
    private val session: UserManager,
    private val refreshAuthTokens: Lazy<ProfileLoader>,
    private val mutex: ReentrantLock,
    private val logger: ApplicationLogger
) : Interceptor {

    override fun intercept(request: Interceptor.Chain): Response {

        val original = request.request()
        var response = request.proceed(original)

        val isSuccessful = response.isSuccessful

        // Only successful responses are inspected. The expired-session signal is a "code" field
        // inside a 2xx body, not the HTTP status.
        if (!isSuccessful) {
            return response
        }

        // the body can be read only once, so it is copied into a new response
        val body = requireNotNull(response.body)
        // string() consumes the original body and holds it fully in memory.
        val bodyStringDuplicated = body.string()

        // There are two copies: this one is returned and the other is parsed, so parsing does not
        // consume the returned body.
        response = response.newBuilder().body(bodyStringDuplicated.toByteArray().toResponseBody(body.contentType())).build()
        // An empty body (such as a 201 with no content) holds no code to read.
        if (bodyStringDuplicated.isEmpty()) return response
        val duplicatedResponse = response.newBuilder()
            .body(bodyStringDuplicated.toByteArray().toResponseBody(body.contentType()))
            .build()

        val duplicatedResponseBody = duplicatedResponse.body
        val jsonStringResponse = duplicatedResponseBody!!.byteStream()

        // -1 means no code was found. Any value other than 401 returns the response unchanged.
        var responseCode = -1
        try {
            // Only top-level fields of the root object are read. For
            // {"data":{"code":1},"code":"401"}, "data" is skipped whole and 401 is read.
            // nextString also accepts a number token. A non-numeric string throws
            // NumberFormatException, which the outer catch logs.
            JsonReader(InputStreamReader(jsonStringResponse, "UTF-8")).use { reader ->
                var dataKey = false
                while (reader.hasNext()) {
                    val nextToken = reader.peek()
                    val isData = JsonToken.BEGIN_OBJECT == nextToken
                    if (isData && !dataKey) { // enters the root object only once
                        reader.beginObject()
                        dataKey = true
                    } else if (JsonToken.NAME == nextToken) {
                        val fieldName = reader.nextName()
                        if ("code".equals(fieldName, ignoreCase = true)) {
                            try {
                                responseCode = Integer.valueOf(reader.nextString())
                            } catch (ex: IllegalStateException) {
                                // the code is not a readable value, responseCode stays -1
                            }
                            // The scan stops at the first "code" field, and use closes the reader.
                            break
                        }
                    } else if (JsonToken.END_DOCUMENT == nextToken) {
                        break
                    } else {
                        reader.skipValue()
                    }
                }
            }
        } catch (ex: Exception) {
            AppLogger.logError(LOG_TAG_STR, "Error when reading json", ex)
        }

        // error code is: SESSION_EXPIRED
        if (responseCode != 401) {
            return response
        }

        AppLogger.info(LOG_TAG_STR, "Session cookies expired, executing a new login")

        val user = session.currentUser
        val refreshToken = user?.refreshToken

        // Guests, unregistered users and users without a refresh token get the 401-coded response
        // as it is.
        return if (user != null && user.isLogged && refreshToken != null) {
            // cookies sent with the failed request, compared with the current ones inside the lock
            val sessionCookie = user.sessionCookies

            return mutex.withLock {

                // execute asyn request for refresh session
                runBlocking {
                    val dataCallback = session.currentUser

                    // current cookie and refresh token
                    val executedRefreshToken = dataCallback?.refreshToken
                    val callbackCookie = dataCallback?.sessionCookies

                    // Changed cookies mean another thread refreshed while this one waited, so the
                    // request is retried with the current cookies and no new refresh runs. A
                    // missing refresh token also retries, and null cookies, as after a logout,
                    // give the first response.
                    if (callbackCookie != sessionCookie || executedRefreshToken == null) {
                        val cookie = callbackCookie ?: return@runBlocking response

                        val headers =
                            original.newBuilder().apply { header("Cookie", ListJoiner.joinWithSemicolon(cookie)) }
                                .build()
                        return@runBlocking request.proceed(headers)
                    }

                    // On success, the original request is retried with the new cookies. On error,
                    // the first response is returned.
                    when (val data = refreshAuthTokens.value.fetchProfile(executedRefreshToken)) {
                        is ErrorResult -> {
                            val exception = data.exception

                            logger.info(LOG_TAG_STR, exception.message ?: "")
                            logger.info(LOG_TAG_STR, "Refresh is failed, better return to login form")
                        }

                        is SuccessResult -> {
                            // add a new cookie on the Header
                            val callbackCookie = session.currentUser?.sessionCookies!!
                            val headers = original.newBuilder()
                                .apply { header("Cookie", ListJoiner.joinWithSemicolon(callbackCookie)) }.build()
                            return@runBlocking request.proceed(headers)
                        }

                        else -> {
                            // nothing to do
                        }
                    }

                    // Error in refresh token... continue with normal flow
                    return@runBlocking response
                }
            }
        } else {
            response
        }
    }


}
