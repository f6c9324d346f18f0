package storage

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

/**
 * A query of [database] whose result [computeFunction] reads again whenever one of [tableNames]
 * changes; [cancellationSignal], when given, is cancelled once nobody observes it any more.
 */
class RoomLiveData<T>(
    private val database: RoomDatabase,
    private val tableNames: Array<String>,
    private val computeFunction: Callable<T>,
    private val cancellationSignal: CancellationSignal?,
) {

    /** The results, the first one at once and one more after each change of the tables. */
    fun asFlow(): Flow<T> =
        CoroutinesRoom.createFlow(database, false, tableNames, computeFunction)
            .onCompletion { cancellationSignal?.cancel() }
}
