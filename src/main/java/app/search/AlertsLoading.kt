package app.search

/**
 * The counts that decide which alerts can be offered are still loading.
 */
data object AlertsLoading : AlertsState
