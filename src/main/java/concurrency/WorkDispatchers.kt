package concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that the repositories move their work to. */
object WorkDispatchers {

    /** For blocking reads and writes of the database, the files and the network. */
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    /** For work that keeps the CPU busy. */
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.Default
}
