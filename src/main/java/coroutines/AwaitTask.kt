package coroutines

import rx.Single

/** Suspends until [task] gives its value, and returns it; its error is thrown. */
suspend fun <T> awaitTask(task: Single<T>): T = task.toObservable().await()
