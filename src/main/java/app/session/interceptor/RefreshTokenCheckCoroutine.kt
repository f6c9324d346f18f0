package app.session.interceptor

import app.rx.setBearerAuth
import app.session.SessionAuthenticator
import it.mivenia.android.domain.SuccessResult
import okhttp3.Request
import okhttp3.Response

class RefreshTokenCheckCoroutine(
    private val context: SessionAuthenticator,
    private val token: String?,
    private val refreshToken: String,
    private val request: Response
) {

    /**
     * This returns null when the refresh fails or returns no data. Otherwise it returns the failed
     * request rebuilt with a bearer token.
     */
    suspend operator fun invoke(): Request? {
        return kotlin.run {
            val callbackCookie = context.store.currentUser
            val executedAccessToken = callbackCookie?.token

            // check that the token is dirty or not by comparing it with that in memory by sent the new one
            if (token != executedAccessToken) {
                // set the bearer token again because it has changed
                return request.request.newBuilder()
                    .apply { setBearerAuth(executedAccessToken) }
                    .build()
            }

            // execute a refresh token
            context.refresher.value.fetchProfile(refreshToken)
                .takeIf { it is SuccessResult && it.data != null }
                ?.let {
                    // The refresh token is completed successfully, get the external token
                    val externalToken = context.store.currentUser?.token

                    // set the refreshed bearer token
                    return request.request.newBuilder()
                        .apply { setBearerAuth(externalToken) }
                        .build()
                }
        }
    }
}
