package J3

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable

/**
 * Stands for the static helpers that the minifier gathered under one name: [r] is Room's
 * CoroutinesRoom.execute outside a transaction, and [G], [g], [s] and [t] are Play services'
 * Tasks.whenAll, Tasks.await, Tasks.forException and Tasks.forResult.
 */
object i_2 {

    @JvmStatic
    suspend fun <R> r(database: RoomDatabase, signal: CancellationSignal, callable: Callable<R>): R =
        CoroutinesRoom.execute(database, false, signal, callable)

    @JvmStatic
    fun G(tasks: Collection<*>): Task<Void> = Tasks.whenAll(tasks.map { it as Task<*> })

    @JvmStatic
    fun <T> g(task: Task<T>): T = Tasks.await(task)

    @JvmStatic
    fun <T> s(e: Exception): Task<T> = Tasks.forException(e)

    @JvmStatic
    fun <T> t(value: T): Task<T> = Tasks.forResult(value)
}
