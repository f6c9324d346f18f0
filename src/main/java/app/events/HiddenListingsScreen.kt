package app.events

/**
 * The screen of the ads the user has hidden.
 */
data object HiddenListingsScreen : AdScreenEvent
