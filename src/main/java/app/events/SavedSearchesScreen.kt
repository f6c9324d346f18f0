package app.events

/**
 * Screen of the saved searches.
 */
data object SavedSearchesScreen : AdScreenEvent
