package auth

/**
 * The tokens of a signed-in session: the access token sent with requests and the refresh token
 * that renews it.
 */
class AppBundle(val accessToken: String?, val refreshToken: String?)
