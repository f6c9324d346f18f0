package common

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.ExecutionException

/**
 * The push token of this device, which the backend sends the notifications of saved searches to.
 */
object DeviceTokens {

    /**
     * The current Firebase Cloud Messaging token, or null when Firebase is not set up in the app of
     * [context] or the token can't be had. It waits for the token, so it must not run on the main
     * thread.
     */
    @JvmStatic
    fun get(context: Context): String? {
        if (FirebaseApp.getApps(context).isEmpty()) {
            return null
        }
        return try {
            Tasks.await(FirebaseMessaging.getInstance().token)
        } catch (e: ExecutionException) {
            null
        } catch (e: InterruptedException) {
            null
        }
    }
}
