package inserts

/** Inserts the rows of one table of a Room database. */
typealias InsertAdapter = androidx.room.EntityInsertionAdapter<Any?>
