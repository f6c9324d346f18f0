package store

/** A table of the app's database that keeps a bounded history of items. */
interface LocalStore {

    /** Deletes all but the newest [count] items; returns how many were deleted. */
    fun deleteOlderThan(count: Long): Int

    /** Stores [items]; returns the row ids they got. */
    fun insertAll(items: List<Any?>): List<Long>
}
