package app.session.interceptor

import app.login.UserManager
import app.rx.isValidToken
import app.rx.setBearerAuth
import app.util.CollectionUtils
import app.text.ListJoiner
import okhttp3.Interceptor
import okhttp3.Response

class UserAuthInterceptor(
    private val sessionManager: UserManager,
    /**
     * This property, at the moment is valued by:
     * 1. true if you want to use COOKIES
     * 2. false if you want to use TOKEN
     */
    private val isUserLoggedWithCookie: Boolean
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The auth scheme is fixed per instance: cookies when true, bearer token when false.
        return if (isUserLoggedWithCookie) {
            siteHttpInterceptor(sessionManager, chain)
        } else {
            agentHttpInterceptor(sessionManager, chain)
        }
    }
}

/**
 * Adds the session cookies of a registered user when the request has no Cookie header yet.
 */
private fun siteHttpInterceptor(sessionManager: UserManager, chain: Interceptor.Chain): Response {
    val user = sessionManager.currentUser
    var request = chain.request()
    // An existing Cookie header is never overwritten. Guests, unregistered users and users with no
    // cookies get no header.
    if (user != null && user.isLogged &&
        CollectionUtils.isNotNullOrEmpty(user.sessionCookies) &&
        request.headers("Cookie").isEmpty()
    ) {
        request = request.newBuilder()
            .header("Cookie", ListJoiner.joinWithSemicolon(user.sessionCookies))
            .build()
    }
    return chain.proceed(request)
}

/**
 * Adds the bearer token of the current user, except for the login api.
 */
private fun agentHttpInterceptor(sessionManager: UserManager, chain: Interceptor.Chain): Response {
    val token = sessionManager.currentUser?.token
    var request = chain.request()
    // This is a case-sensitive substring match on the encoded path, so a login request never
    // carries a bearer token, even when a valid one exists.
    if (isValidToken(token) && !request.url.encodedPath.contains("auth/v1/login", false)) {
        request = request.newBuilder().apply { setBearerAuth(token) }.build()
    }
    return chain.proceed(request)
}
