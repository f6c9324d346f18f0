package app.db

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.query as roomQuery
import androidx.sqlite.db.SupportSQLiteQuery

object DbQueries {

    /** Runs [query] on [database]; with [maybeCopy] a windowed result is copied into memory. */
    @JvmStatic
    fun query(database: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        roomQuery(database, query, maybeCopy, null)
}
