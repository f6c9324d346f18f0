package app.search

/**
 * The alerts section is not shown.
 */
data object AlertsHidden : AlertsState
