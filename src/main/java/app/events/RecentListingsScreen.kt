package app.events

/**
 * Screen of the ads seen lately.
 */
data object RecentListingsScreen : AdScreenEvent
