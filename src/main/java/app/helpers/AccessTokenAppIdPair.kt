package app.helpers

/** The pair that app events are grouped by: the access token of the user (null when signed out) and the app id. */
data class AccessTokenAppIdPair(val accessTokenString: String?, val applicationId: String)
