package app.db

/** A Room database that the queries of a DAO go through. */
typealias ConnectionState = androidx.room.RoomDatabase
