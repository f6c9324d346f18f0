package app.dispatch

import Ij.ResultEmitter
import P2.WorkHelper
import android.content.Context
import devicetoken.deleteDeviceTokenRepositoryTask
import push.PushTokenManager
import qj.getDeviceToken
import rx.Single

/**
 * Works on the device's push token with the backend, through the device token [repository].
 */
class PushTokenDispatcher(private val context: Context, private val repository: WorkHelper) {

    /**
     * Deletes the token last sent to the backend, so the device gets no more pushes for the user
     * who had it. Emits true once the backend confirms; a failure is emitted as an error.
     */
    fun deleteToken(): Single<Boolean> = Single.fromCallable {
        var failure: Throwable? = null
        repository.deleteDeviceTokenRepositoryTask(context.getDeviceToken()).run(object : ResultEmitter.Subscriber<Unit> {
            override fun dispatchSuccess(value: Unit) {}

            override fun dispatchError(error: Throwable) {
                failure = error
            }
        })
        failure?.let { throw it }
        true
    }
}

fun Context.createDispatcher(): PushTokenDispatcher = PushTokenDispatcher(this, PushTokenManager.repository(this))
