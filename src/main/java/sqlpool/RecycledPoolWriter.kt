package sqlpool

import androidx.room.RoomSQLiteQuery

/** Hands out Room's pooled query statements; each goes back to the pool with release(). */
object RecycledPoolWriter {

    /** A pooled statement for [sql] with room for [argCount] bound arguments. */
    @JvmStatic
    fun acquire(argCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argCount)
}
