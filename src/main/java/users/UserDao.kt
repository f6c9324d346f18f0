package users

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.ad.continuation.QueryTask
import it.mivenia.android.model.entity.User

/**
 * Reads and writes the User table of the app's [database]. Each read maps its first row to a
 * [User] (QueryTask kind 10); a read without rows gives null.
 */
class UserDao(@JvmField val database: RoomDatabase) {

    private fun readUser(sql: String, vararg args: Any): User? {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, arg ->
            when (arg) {
                is Long -> query.bindLong(index + 1, arg)
                else -> query.bindString(index + 1, arg.toString())
            }
        }
        database.assertNotSuspendingTransaction()
        // QueryTask releases the query itself (in finalize); a second release here put it back in
        // Room's pool twice, so another reader (WorkManager's) could run its SQL on this database.
        return QueryTask(10, this, query).call() as User?
    }

    fun getCurrentUser(): User? = readUser("SELECT * FROM User WHERE is_current = 1 LIMIT 1")

    fun getAnonymousUser(): User? = readUser("SELECT * FROM User WHERE is_anonymous = 1 LIMIT 1")

    fun getUserById(id: Long): User? = readUser("SELECT * FROM User WHERE _id = ?", id)

    fun findUserByEmailAndCountry(email: String, country: String): User? =
        readUser("SELECT * FROM User WHERE email = ? AND country = ? LIMIT 1", email, country)

    /** Stores [user], replacing a row with its id; the id of the row. */
    fun insertUser(user: User): Long {
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.insert("User", SQLiteDatabase.CONFLICT_REPLACE, valuesOf(user))
    }

    fun updateUser(user: User) {
        database.assertNotSuspendingTransaction()
        database.openHelper.writableDatabase.update(
            "User", SQLiteDatabase.CONFLICT_REPLACE, valuesOf(user), "_id = ?", arrayOf(user.getId())
        )
    }

    /** Deletes the attachments that the user [userId] has already uploaded. */
    fun removeUploadedAttachmentsForUser(userId: Long) {
        database.assertNotSuspendingTransaction()
        database.openHelper.writableDatabase.delete("attachments", "user_id = ? AND uploaded = 1", arrayOf(userId))
    }

    private fun valuesOf(user: User) = ContentValues().apply {
        put("_id", user.getId())
        put("name", user.name)
        put("surname", user.surname)
        put("is_anonymous", user.is_anonymous)
        put("is_current", user.is_current)
        put("passtoken", user.passtoken)
        put("phone", user.phone)
        put("username", user.username)
        put("currency", user.currency)
        put("language", user.language)
        put("measure", user.measure)
        put("email", user.email)
        put("country", user.country)
        put("agentId", user.agentId)
        put("uuid", user.uuid)
        put("token", user.token)
        put("refreshToken", user.refreshToken)
        put("propertyValuationsCount", user.propertyValuationsCount)
    }
}
