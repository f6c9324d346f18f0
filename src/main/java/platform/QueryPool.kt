package platform

import androidx.room.RoomSQLiteQuery

/** The pool of Room's reusable queries. */
object QueryPool {

    /** A pooled query for [sql] with room for [argCount] arguments; release it after use. */
    @JvmStatic
    fun acquire(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)
}
