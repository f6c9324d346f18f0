package dbutil

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.room.util.query as queryDatabase

/** Runs the app's hand-written Room queries. */
object DbUtil {

    /**
     * Runs [query] on [database]; with [maybeCopy] a cursor read outside a transaction is copied,
     * so it stays readable after a concurrent write.
     */
    @JvmStatic
    fun query(database: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        queryDatabase(database, query, maybeCopy, null)
}
