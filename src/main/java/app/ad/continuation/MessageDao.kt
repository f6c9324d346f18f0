/*
 * Gives Room the SQL text and the bindings for inserting Agent rows (kind 14) and User rows (kind
 * 15). Room asks createQuery once for the statement, then calls bind for each entity to fill the ?
 * placeholders in column order. Both methods switch on the same kinds, so any other kind throws
 * IllegalStateException from either one. Nullable fields go through bindText and bindFlag, which
 * bind SQL NULL in place of a value.
 */
package app.ad.continuation

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User

/**
 * Inserts rows of the entity that [kind] names: 14 an agent (replacing the stored one), 15 a
 * user. An entity of another type throws ClassCastException before anything is bound.
 */
class MessageDao(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any?>(database) {

    override fun createQuery(): String = when (kind) {
        14 -> "INSERT OR REPLACE INTO `Agent` (`agentId`,`agencyId`,`role`,`flagSmartphone`,`hasGetrixContract`," +
            "`agencyName`,`agencyLogo`,`agencyAddress`) VALUES (?,?,?,?,?,?,?,?)"
        // nullif(?, 0) turns a bound id of 0 into NULL. OR ABORT makes a clash on a unique column
        // fail the insert, where the Agent insert replaces the stored row instead.
        15 -> "INSERT OR ABORT INTO `User` (`_id`,`name`,`surname`,`is_anonymous`,`is_current`,`passtoken`,`phone`," +
            "`username`,`currency`,`language`,`measure`,`email`,`country`,`agentId`,`uuid`,`token`,`refreshToken`," +
            "`propertyValuationsCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> throw IllegalStateException("Unknown insert kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, value: Any?) {
        when (kind) {
            14 -> {
                val agent = value as Agent
                statement.bindLong(1, agent.agentId)
                statement.bindLong(2, agent.agencyId)
                statement.bindString(3, agent.role)
                // Booleans are stored as integers: true is 1 and false is 0.
                statement.bindLong(4, if (agent.flagSmartphone) 1L else 0L)
                statement.bindLong(5, if (agent.isGetrixUser) 1L else 0L)
                // When agency is null, all three agency columns get NULL.
                bindText(statement, 6, agent.agency?.name)
                bindText(statement, 7, agent.agency?.logo)
                bindText(statement, 8, agent.agency?.address)
            }
            15 -> {
                val user = value as User
                // A null id binds 0, which the nullif in the query stores as NULL. For example,
                // getId() null gives 0, which becomes NULL.
                statement.bindLong(1, user.getId() ?: 0L)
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
                // agentId and the valuations count are checked for null inline; the count is
                // widened to a long.
                val agentId = user.agentId
                if (agentId == null) statement.bindNull(14) else statement.bindLong(14, agentId)
                bindText(statement, 15, user.uuid)
                bindText(statement, 16, user.token)
                bindText(statement, 17, user.refreshToken)
                val valuations = user.propertyValuationsCount
                if (valuations == null) statement.bindNull(18) else statement.bindLong(18, valuations.toLong())
            }
            else -> throw IllegalStateException("Unknown insert kind $kind")
        }
    }

    /**
     * Binds NULL for null text, else the string itself.
     */
    private fun bindText(statement: SupportSQLiteStatement, index: Int, text: String?) {
        if (text == null) statement.bindNull(index) else statement.bindString(index, text)
    }

    /**
     * Binds null as NULL, true as 1 and false as 0.
     */
    private fun bindFlag(statement: SupportSQLiteStatement, index: Int, flag: Boolean?) {
        if (flag == null) statement.bindNull(index) else statement.bindLong(index, if (flag) 1L else 0L)
    }
}
