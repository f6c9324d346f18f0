package roomasync

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/** Runs the app's Room reads from coroutines. */
object RoomCoroutines {

    /**
     * Runs [callable] on [database]'s query dispatcher and returns its result; cancelling the
     * coroutine cancels the query through [signal].
     */
    suspend fun <R> execute(database: RoomDatabase, signal: CancellationSignal, callable: Callable<R>): R =
        CoroutinesRoom.execute(database, false, signal, callable)
}
