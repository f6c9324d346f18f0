package location

import android.os.RemoteException
import requests.CancelRequest
import tasks.TaskResultSource

/** The location service's side of a running location request. */
interface MapRequest {

    /**
     * Removes the listener of [key] and stops its request; [completion] is completed once it is
     * removed. [removeAll] also drops the other requests of the same listener.
     */
    @Throws(RemoteException::class)
    fun removeListener(key: CancelRequest, removeAll: Boolean, completion: TaskResultSource)
}
