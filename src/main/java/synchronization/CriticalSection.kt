package synchronization

/** Work run inside the event store's transaction; returns its result. */
interface CriticalSection {
    fun runDatabaseTask(): Any?
}
