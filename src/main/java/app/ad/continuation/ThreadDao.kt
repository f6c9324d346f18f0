package app.ad.continuation

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import it.mivenia.android.model.entity.User

/**
 * Deletes rows of the entity that [kind] names: 6 a user, by its row id. An entity of another type
 * throws ClassCastException before anything is bound.
 */
class ThreadDao(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any?>(database) {

    override fun createQuery(): String = when (kind) {
        6 -> "DELETE FROM `User` WHERE `_id` = ?"
        else -> throw IllegalStateException("Unknown delete kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (kind) {
            6 -> {
                val id = (entity as User).getId()
                if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
            }
            else -> throw IllegalStateException("Unknown delete kind $kind")
        }
    }
}
