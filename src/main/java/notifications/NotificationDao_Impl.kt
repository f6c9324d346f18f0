package notifications

import androidx.room.RoomDatabase

/**
 * The implementation of [NotificationDao] that the database creates over itself.
 */
class NotificationDao_Impl(database: RoomDatabase) : NotificationDao()
