package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that the app's background work runs on. */
object AppDispatchers {

    /** For blocking reads and writes: disk, database, network. */
    @JvmField
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** For work that keeps the CPU busy. */
    @JvmField
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
}
