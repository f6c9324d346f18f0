package startup

/** Tells whether the data of the first start has been loaded. */
interface StartUpChecker {

    fun isReady(): Boolean

    /** Suspends until the data of the first start is loaded. */
    suspend fun awaitReady()
}
