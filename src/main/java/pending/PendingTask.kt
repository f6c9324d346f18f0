package pending

/** A task whose result comes later: a [java.util.concurrent.Future]. */
typealias PendingTask = java.util.concurrent.Future<*>
