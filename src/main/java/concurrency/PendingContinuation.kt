package concurrency

/** A suspended call waiting for its result (a coroutine's continuation). */
typealias PendingContinuation<T> = kotlin.coroutines.Continuation<T>
