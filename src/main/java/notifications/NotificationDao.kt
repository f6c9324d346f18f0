package notifications

import androidx.room.Dao

/**
 * The data access object of notifications in the app's database; the database builds its
 * implementation, [NotificationDao_Impl].
 */
@Dao
abstract class NotificationDao
