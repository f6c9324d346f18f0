package app.search

/** Follows the effects of the searches list while it is started. */
typealias ObserveListEventsLambda = CollectEffectsCoroutine
