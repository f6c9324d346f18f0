/*
 * Refreshes an expired bearer token before an OkHttp request is sent. Requests whose path contains
 * the login or logout auth endpoints skip this. intercept checks expiry first without the lock and
 * only then enters the shared ReentrantLock to run execute. execute re-reads the current user and
 * checks expiry again. A refresh error that is a RefreshTokenError with a valid code triggers
 * logout and optionally a terminate call. Every path ends by proceeding with the original,
 * unmodified request.
 */
package app.session.interceptor

import app.account.ProfileLoader
import app.session.token.TokenExpirationChecker
import app.common.util.AppInitializer
import app.data.adapter.ApplicationLogger
import app.login.UserManager
import app.logging.AppLogger
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.profile.data.RefreshTokenError
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

private const val LOG_TAG_STR = "BearerExpirationInterceptor"

/**
 * Interceptor that refreshes the expired bearer token before the request is executed,
 * except for the auth apis. When the refresh fails with a [RefreshTokenError] that
 * requires it, the user is logged out.
 * */
class BearerExpirationInterceptor(
    private val session: UserManager,
    private val refresherLazy: Lazy<ProfileLoader>,
    private val expirationChecker: TokenExpirationChecker,
    private val logoutLazy: Lazy<AppInitializer>,
    private val mutex: ReentrantLock,
    private val logger: ApplicationLogger,
    private val restartLazy: Lazy<TerminatorFactory>? = null
) : Interceptor {

    /**
     * the refreshToken is executed only if the TOKEN and REFRESHTOKEN exists and if the TOKEN EXPIRATION has expired
     * */
    override fun intercept(request: Interceptor.Chain): Response {

        // runBlocking lets the suspending fetchProfile run inside OkHttp's blocking intercept, and
        // the caller holds the lock for the whole refresh.
        fun execute(): Response = runBlocking {
            val user = session.currentUser
            val token = user?.token
            val refreshToken = user?.refreshToken

            // This check is repeated inside the lock because a thread that waited may find another
            // thread already stored a fresh token, so it proceeds without a second refresh. A
            // missing refresh token also proceeds unchanged.
            if (!expirationChecker.isExpired(token) || refreshToken == null) {
                return@runBlocking request.proceed(request.request())
            }

            AppLogger.info(LOG_TAG_STR, "executing a refresh token")
            when (val data = refresherLazy.value.fetchProfile(refreshToken)) {
                is ErrorResult -> {
                    val exception = data.exception

                    // Errors that are not a RefreshTokenError, or that lack a valid code, leave
                    // the user logged in and just send the request.
                    if (exception !is RefreshTokenError || !exception.hasValidErrorCode()) {
                        return@runBlocking request.proceed(request.request())
                    }

                    logger.info(LOG_TAG_STR, "executing a logout")
                    logoutLazy.value.run()

                    logger.info(LOG_TAG_STR, "in case of agent, restart the app")
                    // Nothing happens here when restartLazy is null or its value is null.
                    restartLazy?.let { it.value?.create()?.terminate() }
                    return@runBlocking request.proceed(request.request())
                }

                else -> {
                    return@runBlocking request.proceed(request.request())
                }
            }
        }

        // This is a substring match on the encoded path, so a path such as "/api/auth/v1/login"
        // also skips the expiry check.
        return request.request().takeIf {
            it.url.encodedPath.contains("auth/v1/login", false) ||
                    it.url.encodedPath.contains("auth/v1/logout", false)
        }
            ?.let {
                AppLogger.info(LOG_TAG_STR, "not check if token is expired in auth apis")
                request.proceed(request.request())
            } ?: if (expirationChecker.isExpired(session.currentUser?.token)) {
                mutex.withLock { execute() }
            } else {
                request.proceed(request.request())
            }
    }

}
