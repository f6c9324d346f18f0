package queries

import android.annotation.SuppressLint
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.query as roomQuery
import androidx.sqlite.db.SupportSQLiteQuery

/** Runs queries on Room databases. */
object QueryRunner {

    /** The rows that [query] finds in [database]; with [maybeCopy] a cursor that must outlive a transaction is copied. */
    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun query(database: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        roomQuery(database, query, maybeCopy, null)
}
