package roomdb

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The body of a flow that emits what [callable] reads from [database] now and again each time one
 * of [tables] changes. Room's observing flow stops with the collecting coroutine and takes no
 * cancellation [signal], so none is needed here.
 */
@Suppress("FunctionName")
fun TableObserver(
    database: RoomDatabase,
    tables: Array<String>,
    callable: Callable<*>,
    signal: CancellationSignal?,
): suspend FlowCollector<Any?>.() -> Unit = {
    emitAll(CoroutinesRoom.createFlow(database, false, tables, callable))
}
