package events.tasks

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable

/** Waits for [task] to end and gives its result, or throws its failure; [kind] is the task's kind. */
class EventCallable(@JvmField val kind: Int, private val task: Task<Any?>) : Callable<Any?> {

    override fun call(): Any? = Tasks.await(task)
}
