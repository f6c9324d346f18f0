package app.coroutines

/**
 * Starts coroutines in a given scope: the same object as [concurrency.CoroutineLauncher].
 */
typealias CoroutineLauncher = concurrency.CoroutineLauncher
