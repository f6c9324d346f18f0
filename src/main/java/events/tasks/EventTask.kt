package events.tasks

import com.google.android.gms.tasks.Task

/**
 * The result of [task], which has ended: its value, or its failure thrown; [kind] is the task's
 * kind.
 */
class EventTask(@JvmField val kind: Int, private val task: Task<Any?>) : () -> Any? {

    override fun invoke(): Any? {
        task.exception?.let { throw it }
        return task.result
    }
}
