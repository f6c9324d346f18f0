package app.search

/**
 * No alert can be set up: the counts needed to offer them are missing.
 */
data object AlertsEmpty : AlertsState
