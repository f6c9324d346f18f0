package app.search

/**
 * What the alerts section of a search dialog shows: which alerts can be switched on, or why they
 * can't.
 */
interface AlertsState
