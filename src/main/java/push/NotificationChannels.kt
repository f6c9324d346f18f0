package push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import it.mivenia.android.domain.ServiceLocator

/**
 * The notification channel that the pushes of saved searches are posted to (FcmService's), made
 * when the app starts: from Android 8 on a notification to a channel that doesn't exist is dropped.
 */
object NotificationChannels {

    /** The id that FcmService posts its notifications under. */
    const val DEFAULT_CHANNEL_ID = "indomio_default_notification_channel"

    /** Creates the channel, named as the app's notifications are titled (the brand's name); again is harmless. */
    @JvmStatic
    fun create(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(DEFAULT_CHANNEL_ID, ServiceLocator.config.brandName, NotificationManager.IMPORTANCE_DEFAULT)
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }
}
