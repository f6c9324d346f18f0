package app.user.repository

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The data stored for a user, through [dao].
 */
class UserDataRepository(val dao: Dao) {

    /**
     * The database of the user's data and its statement that deletes a user's rows; the statement
     * takes the user id as its only argument.
     */
    interface Dao {
        val database: RoomDatabase
        val deleteStatement: SharedSQLiteStatement
    }
}
