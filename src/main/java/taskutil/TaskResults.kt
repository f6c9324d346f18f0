package taskutil

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Tasks that are already complete. */
object TaskResults {

    /** A task completed successfully with [value]. */
    @JvmStatic
    fun <T> of(value: T): Task<T> = Tasks.forResult(value)
}
