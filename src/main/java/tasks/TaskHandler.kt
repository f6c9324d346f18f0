package tasks

/** Runs work in the background: its [setTimeout] bounds the work, [shutdown] stops it. */
interface TaskHandler {

    fun setTimeout(l1: Long)

    fun shutdown()
}
