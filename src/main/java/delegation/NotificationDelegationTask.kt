package delegation

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import messaging.MessagingPreferences
import tasks.TaskCompletionSource

/**
 * Lets Play services post the app's push notifications (notification delegation) when [enabled],
 * or takes that right back from it; then records that delegation is set up and completes
 * [completion].
 */
@RequiresApi(Build.VERSION_CODES.Q)
class NotificationDelegationTask(
    private val context: Context,
    private val enabled: Boolean,
    private val completion: TaskCompletionSource<Void?>,
) : Runnable {

    override fun run() {
        try {
            val notificationManager = context.getSystemService(NotificationManager::class.java)!!
            if (enabled) {
                notificationManager.notificationDelegate = PLAY_SERVICES_PACKAGE
            } else if (notificationManager.notificationDelegate == PLAY_SERVICES_PACKAGE) {
                notificationManager.notificationDelegate = null
            }
            MessagingPreferences.getPreferences(context).edit()
                .putBoolean("proxy_notification_initialized", true)
                .apply()
        } finally {
            completion.trySetResult(null)
        }
    }

    private companion object {
        const val PLAY_SERVICES_PACKAGE = "com.google.android.gms"
    }
}
