package fcm

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * A broadcast of the messaging service that is handled off the main thread; [completion] is set
 * once the work is done, which lets the receiver finish the broadcast.
 */
class BroadcastJob {

    val completion = TaskCompletionSource<Any?>()
}
