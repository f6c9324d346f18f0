/*
 * Builds and fills the UPDATE statement that Room's update adapter runs for each entity:
 * createQuery supplies the SQL text, and bind fills its placeholders for one entity before Room
 * executes it. Both methods switch on the same kind, so the query and its binding stay matched,
 * and an unknown kind throws IllegalStateException in either. Nullable values become SQL NULL
 * through three small helpers.
 */
package search

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import it.mivenia.android.model.entity.User

/**
 * Rewrites rows of the entity that [kind] names: 9 a user, found by its row id. An entity of
 * another type throws ClassCastException before anything is bound.
 */
class AttachmentDao(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any?>(database) {

    override fun createQuery(): String = when (kind) {
        9 -> "UPDATE OR ABORT `User` SET `_id` = ?,`name` = ?,`surname` = ?,`is_anonymous` = ?,`is_current` = ?," +
            "`passtoken` = ?,`phone` = ?,`username` = ?,`currency` = ?,`language` = ?,`measure` = ?,`email` = ?," +
            "`country` = ?,`agentId` = ?,`uuid` = ?,`token` = ?,`refreshToken` = ?,`propertyValuationsCount` = ? " +
            "WHERE `_id` = ?"
        else -> throw IllegalStateException("Unknown update kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (kind) {
            9 -> {
                val user = entity as User
                // Placeholder indexes must follow the column order of the query; the id is bound
                // both here as the new `_id` and at index 19 for the WHERE clause, so the row
                // keeps its id.
                bindLong(statement, 1, user.getId())
                bindText(statement, 2, user.name)
                bindText(statement, 3, user.surname)
                bindFlag(statement, 4, user.is_anonymous)
                bindFlag(statement, 5, user.is_current)
                bindText(statement, 6, user.passtoken)
                bindText(statement, 7, user.phone)
                bindText(statement, 8, user.username)
                bindText(statement, 9, user.currency)
                bindText(statement, 10, user.language)
                bindText(statement, 11, user.measure)
                bindText(statement, 12, user.email)
                bindText(statement, 13, user.country)
                bindLong(statement, 14, user.agentId)
                bindText(statement, 15, user.uuid)
                bindText(statement, 16, user.token)
                bindText(statement, 17, user.refreshToken)
                // The Int count is widened to Long; a null count stays NULL rather than becoming
                // 0.
                bindLong(statement, 18, user.propertyValuationsCount?.toLong())
                bindLong(statement, 19, user.getId())
            }
            else -> throw IllegalStateException("Unknown update kind $kind")
        }
    }

    private fun bindText(statement: SupportSQLiteStatement, index: Int, text: String?) {
        if (text == null) statement.bindNull(index) else statement.bindString(index, text)
    }

    private fun bindLong(statement: SupportSQLiteStatement, index: Int, value: Long?) {
        if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
    }

    private fun bindFlag(statement: SupportSQLiteStatement, index: Int, flag: Boolean?) {
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        if (flag == null) statement.bindNull(index) else statement.bindLong(index, if (flag) 1L else 0L)
    }
}
