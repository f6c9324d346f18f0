package auth

import loginsource.LoginSource

/**
 * A screen that can send the user to log in, saying where the request came from.
 */
interface AuthHost {
    fun openUrl(url: LoginSource)
}
