package picker

import androidx.activity.result.contract.ActivityResultContract

/** The result of a contract that is known without launching anything. */
typealias SynchronousResult<T> = ActivityResultContract.SynchronousResult<T>
