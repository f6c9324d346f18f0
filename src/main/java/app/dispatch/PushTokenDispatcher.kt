package app.dispatch

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import rx.Single

/**
 * Works on the device's push token with the push service.
 */
class PushTokenDispatcher {

    /**
     * Deletes the token, so the device gets no more pushes for the user who had it. Emits true
     * once the service confirms; a failure is emitted as an error.
     */
    fun deleteToken(): Single<Boolean> = Single.fromCallable {
        Tasks.await(FirebaseMessaging.getInstance().deleteToken())
        true
    }
}

fun Context.createDispatcher(): PushTokenDispatcher = PushTokenDispatcher()
