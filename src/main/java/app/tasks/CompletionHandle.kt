package app.tasks

/** Completes the wait of a pending operation, with the value it ends with. */
typealias CompletionHandle = kotlinx.coroutines.CompletableDeferred<Any?>
