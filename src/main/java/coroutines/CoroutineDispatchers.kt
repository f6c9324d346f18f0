package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers that repositories and use cases run their work on: io for network and disk,
 * main for the UI, default for computation.
 */
class CoroutineDispatchers {
    val io: CoroutineDispatcher = Dispatchers.IO
    val main: CoroutineDispatcher = Dispatchers.Main
    val default: CoroutineDispatcher = Dispatchers.Default

    /** The dispatcher of network and disk work: [io]. */
    fun ioDispatcher(): CoroutineDispatcher = io
}
