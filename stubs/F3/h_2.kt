package F3

/**
 * Stand-in for the Facebook SDK's AccessTokenSource (the SDK is not served; see
 * com.facebook.FacebookException): where an access token came from.
 */
enum class h_2 {
    FACEBOOK_APPLICATION_SERVICE,
}
