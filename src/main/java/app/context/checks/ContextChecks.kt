package app.context.checks

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Checks run against the device state of a context.
 */
object ContextChecks {

    /**
     * Whether what the prompt asks for is already granted: the app may post notifications.
     */
    @JvmStatic
    fun isSatisfied(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
