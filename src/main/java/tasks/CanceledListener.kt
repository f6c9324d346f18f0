package tasks

/**
 * Told when a task is cancelled before it completes.
 */
interface CanceledListener {
    fun onCanceled()
}
