package auth

/**
 * A new access token of the user, got with the user's refresh token.
 */
data class AuthToken(val value: String)
