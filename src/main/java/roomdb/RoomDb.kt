package roomdb

/** A Room database of the app. */
typealias RoomDb = androidx.room.RoomDatabase
