package app.search.coroutines

/** Starts coroutines from code that cannot use the coroutine builders' default arguments. */
typealias CoroutineLauncher = concurrency.CoroutineLauncher
