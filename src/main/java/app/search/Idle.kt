package app.search

/** A list of searches that shows nothing yet. */
data object Idle : SearchListState
