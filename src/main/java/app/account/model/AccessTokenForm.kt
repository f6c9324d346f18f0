package app.account.model

/** What a profile request sends: the session's [accessToken] and the installation's [token]. */
class AccessTokenForm(val accessToken: String, val token: String?)
