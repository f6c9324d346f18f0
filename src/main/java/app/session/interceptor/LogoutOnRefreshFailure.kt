/*
 * Handles a failed refresh. When the store reports an authenticated user, it runs the logout held
 * in pagedState. If activeGroup is set, it also calls terminate on whatever that factory creates.
 */
package app.session.interceptor

import app.logging.AppLogger
import app.session.SessionAuthenticator
import okhttp3.Request

private const val LOG_TAG_STR = "SessionAuthenticator"

class LogoutOnRefreshFailure(private val context: SessionAuthenticator) {

    suspend operator fun invoke(): Request? {

        AppLogger.info(LOG_TAG_STR, "refresh token is failed, better return to login form")
        if (!context.store.isAuthenticated) {
            AppLogger.info(LOG_TAG_STR, "user not logged, ignore it")
            return null
        }

        AppLogger.info(LOG_TAG_STR, "executing a logout")
        context.pagedState.value.run()

        AppLogger.info(LOG_TAG_STR, "in case of agent, restart the app")
        context.activeGroup?.let { it.value?.create()?.terminate() }
        // Both branches return null, so callers never get a request to retry.
        return null
    }

}
