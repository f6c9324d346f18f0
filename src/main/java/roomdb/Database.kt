package roomdb

/** A Room database. */
typealias Database = androidx.room.RoomDatabase
