package app.search

/** Follows the routes of the searches list while it is started. */
typealias LoadSearchesLambda = InitialLoadCoroutine
