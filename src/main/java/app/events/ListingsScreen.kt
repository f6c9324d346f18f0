package app.events

/**
 * Screen of the search results.
 */
data object ListingsScreen : AdScreenEvent
