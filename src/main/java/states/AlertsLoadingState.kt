package states

/** The alerts section waits for the counts it needs. */
typealias AlertsLoadingState = app.search.AlertsLoading
