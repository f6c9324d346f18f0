package guard

/** Work run while a store's guard is held, such as a database transaction; returns its result. */
interface CriticalSection {
    fun runQuery(): Any?
}
