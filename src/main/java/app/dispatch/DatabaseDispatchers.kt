package app.dispatch

import androidx.room.RoomDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher

/** The coroutine contexts that a database's work runs in when it can't run on the caller's thread. */
object DatabaseDispatchers {

    /** The context of [database]'s transaction executor, which runs its work one at a time. */
    @JvmStatic
    fun contextFor(database: RoomDatabase): CoroutineContext =
        database.transactionExecutor.asCoroutineDispatcher()
}
