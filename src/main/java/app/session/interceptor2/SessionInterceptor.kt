/*
 * Retries HTTP calls rejected with 401 or 403 once the logged-in user's session has been
 * refreshed. The first attempt runs without the lock. On a rejection, the user's cookies are
 * captured and the shared ReentrantLock then allows one recheck or refresh at a time. Under the
 * lock, changed cookies or a missing refresh token lead to a resend with the session's current
 * cookies. Otherwise ProfileLoader.fetchProfile runs with the refresh token, and on success the
 * request is resent with the cookies the session then holds. A failed refresh returns the original
 * response.
 */
package app.session.interceptor2

import kotlinx.coroutines.runBlocking
import app.data.adapter.ApplicationLogger
import app.http.body.HttpResponse
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import app.lazy.LazyValue
import app.login.UserManager
import app.logging.AppLogger
import app.text.ListJoiner
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.EmptyCoroutineContext

class SessionInterceptor(
    val session: UserManager,
    val refreshAuthTokens: Lazy<app.account.ProfileLoader>,
    val mutex: ReentrantLock,
    val logger: ApplicationLogger,
) : Interceptor {

    override fun intercept(chain: Chain): HttpResponse {
        // runBlocking lets the suspending fetchProfile run inside OkHttp's blocking interceptor
        // API, so the calling thread waits until the refresh ends.
        return runBlocking(EmptyCoroutineContext) {
            var request = chain.request()
            val response = chain.proceed(request)
            if (response.code == 401 || response.code == 403) {
                val user = session.currentUser
                // With no current user there is nothing to refresh, so the rejected response is
                // passed through.
                if (user == null) {
                    return@runBlocking response
                }
                val refreshToken = user.refreshToken
                if (user.isLogged && refreshToken != null) {
                    // Snapshot taken before locking, compared later to detect a refresh made by
                    // another thread while this one waited.
                    val cookies = user.sessionCookies

                    mutex.lock()
                    try {
                        return@runBlocking runBlocking(EmptyCoroutineContext) {
                            val user = session.currentUser
                            val refreshToken = user?.refreshToken
                            val userCookies = user?.sessionCookies

                            // Another request already refreshed the session: retry with the current cookies
                            if (userCookies != cookies || refreshToken == null) {
                                // If the session now has no cookies, the rejected response is
                                // returned unchanged.
                                if (userCookies == null) return@runBlocking response
                                // The first response is closed before proceeding again because the
                                // retried response replaces it.
                                response.close()
                                request = request.newBuilder()
                                    .header("Cookie", ListJoiner.joinWithSemicolon(userCookies!!))
                                    .build()
                                chain.proceed(request)
                            } else {
                                AppLogger.info(
                                    "ApiSessionInterceptor",
                                    "Session cookies expired, executing a new refresh token"
                                )
                                val result = refreshAuthTokens.value.fetchProfile(refreshToken!!)
                                if (result is ErrorResult) {
                                    val exception = result.exception

                                    AppLogger.info(
                                        "ApiSessionInterceptor",
                                        exception.message ?: "No message"
                                    )
                                    AppLogger.info(
                                        "ApiSessionInterceptor",
                                        "Refresh token is failed, better return to login form"
                                    )
                                }

                                if (result is SuccessResult) {
                                    // Cookies are read again from the session after the refresh,
                                    // not taken from the result.
                                    val user = session.currentUser ?: return@runBlocking response
                                    val refreshedCookies = user.sessionCookies!!
                                    response.close()
                                    request = request.newBuilder()
                                        .header(
                                            "Cookie",
                                            ListJoiner.joinWithSemicolon(refreshedCookies)
                                        )
                                        .build()
                                    chain.proceed(request)
                                } else {
                                    // A failed refresh hands the original 401 or 403 response,
                                    // still open, back to the caller.
                                    response
                                }
                            }
                        }
                    } finally {
                        // Unlocking in finally releases the lock even when proceed or fetchProfile
                        // throws.
                        mutex.unlock()
                    }
                }
            }
            return@runBlocking response
        }
    }
}
