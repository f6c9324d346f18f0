package app.events

/**
 * Screen of the login.
 */
data object LoginScreen : AdScreenEvent
