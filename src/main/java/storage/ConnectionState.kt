package storage

/** The Room database that a DAO runs its statements on. */
typealias ConnectionState = androidx.room.RoomDatabase
