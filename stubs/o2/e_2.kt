// Stands for Room's flow of a query (CoroutinesRoom.createFlow, minified): the query runs again
// each time one of its tables changes.
package o2

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** The results of [callable] on [db], again whenever one of [tables] changes; null [inTransaction] is false. */
fun e_2(db: RoomDatabase, tables: Array<String>, callable: Callable<*>, inTransaction: Boolean?): Flow<Any?> =
    CoroutinesRoom.createFlow(db, inTransaction == true, tables, callable)
