package app.events

/**
 * Screen of the user's profile.
 */
data object ProfileScreen : AdScreenEvent
