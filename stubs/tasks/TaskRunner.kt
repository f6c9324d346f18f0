package tasks

import coroutines.CoroutineDispatchers

/**
 * Stands for the runner of background tasks (minified name): the [dispatchers] it runs them on.
 * [kind] is the minifier's kind of the shared class.
 */
class TaskRunner(@JvmField val dispatchers: CoroutineDispatchers, @JvmField val kind: Int)
