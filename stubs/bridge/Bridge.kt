// Stands for Play services' task bridges (minified in the code): the callback binder that completes
// a task when the remote service reports its status, and the handle of a map's projection delegate.
package bridge

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import tasks.TaskResultSource

/**
 * Completes [result] when the service calls back (call 1, with a status): a successful status sets
 * a null result, any other fails the task with the status.
 */
class TaskCallbackBinder(private val result: TaskResultSource) : Binder() {

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 1) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        val status = if (data.readInt() != 0) Status.CREATOR.createFromParcel(data) else Status.RESULT_INTERNAL_ERROR
        if (status.isSuccess) result.trySetResult(null) else result.trySetException(ApiException(status))
        return true
    }

    private companion object {
        const val DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback"
    }
}

/** The handle of a map's projection, whose [delegate] is the remote projection. */
class ProjectionHandle(@JvmField val delegate: Any)
