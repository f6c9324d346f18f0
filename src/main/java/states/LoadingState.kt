package states

/** The active search section waits for the counts it needs. */
typealias LoadingState = app.search.LoadingState
