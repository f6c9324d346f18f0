package app.session.token

/** Tells whether the session's access token has expired. */
typealias TokenExpirationChecker = app.auth.TokenExpirationChecker
