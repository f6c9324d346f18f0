package app.settings

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object AppContextProvider {

    private val sharedExecutor: Executor by lazy { Executors.newCachedThreadPool() }

    /** The shared background executor that stores and caches write on. */
    @JvmStatic
    fun executor(): Executor = sharedExecutor
}
