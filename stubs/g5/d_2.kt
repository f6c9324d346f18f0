package g5

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Stands for the Play services status callback that a location call hands to the service (kept to
 * itself by the library): when the service answers (transaction 1, an optional Status), [source]
 * completes with null, or fails with the status when it is not a success. [kind] is the minifier's
 * kind of the shared class.
 */
class d_2(private val kind: Int, private val source: TaskCompletionSource<Any?>) : Binder() {

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags)
        }
        data.enforceInterface(DESCRIPTOR)
        val status = if (data.readInt() != 0) Status.CREATOR.createFromParcel(data) else null
        if (status == null || status.isSuccess) {
            source.trySetResult(null)
        } else {
            source.trySetException(ApiException(status))
        }
        return true
    }

    private companion object {
        const val DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback"
    }
}
