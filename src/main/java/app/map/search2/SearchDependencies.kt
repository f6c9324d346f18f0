package app.map.search2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * A reusable statement of the ads table, picked by [kind]: 20 marks an ad as viewed again, 21
 * deletes a user's ads, 22 deletes every ad, 23 deletes a user's ads that are in no list any more
 * and 24 marks a user's ads as sent to the services.
 */
class SearchDependencies(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {

    override fun createQuery(): String = when (kind) {
        20 -> "UPDATE AdDetail SET lastview_timestamp = ?, numviews = numviews + 1 WHERE _id = ?"
        21 -> "DELETE FROM AdDetail WHERE user_id = ?"
        22 -> "DELETE FROM AdDetail"
        23 -> "DELETE FROM AdDetail WHERE user_id = ? AND status = 1"
        24 -> "UPDATE AdDetail SET has_local_changes = 0 WHERE user_id = ?"
        else -> throw IllegalArgumentException("Unknown ad statement $kind")
    }
}
