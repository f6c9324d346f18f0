package app.events

/**
 * Screen of the registration.
 */
data object RegisterScreen : AdScreenEvent
