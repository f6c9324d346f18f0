package G2

import androidx.work.Operation

/**
 * Stands for WorkManager's Operation as the code implements it: a piece of enqueued work whose
 * progress is told by Operation.State values; [a0] is the state of work still in progress.
 */
interface y_2 {

    companion object {
        @JvmField
        val a0: Operation.State = Operation.IN_PROGRESS
    }
}
