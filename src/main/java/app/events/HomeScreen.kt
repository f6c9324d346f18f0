package app.events

/**
 * The home page.
 */
data object HomeScreen : AdScreenEvent
