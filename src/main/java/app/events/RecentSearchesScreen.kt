package app.events

/**
 * Screen of the recent searches.
 */
data object RecentSearchesScreen : AdScreenEvent
