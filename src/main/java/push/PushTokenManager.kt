package push

import android.content.Context
import app.logging.AppLogger
import app.login.UserManager

/**
 * Gets the device's push token to the backend. The token travels with the next sync of the
 * user's searches, so a new token asks for that sync.
 */
class PushTokenManager(val context: Context) {

    /** The kind of the tokens that it hands on (common.DeviceTokens'): Firebase Cloud Messaging ones. */
    val tokenType: String
        get() = "fcm"

    fun sendToken(token: String) {
        AppLogger.debug("PushTokenManager", "New push token, %d characters: scheduling a sync", token.length)
        UserManager(context).scheduleSync()
    }
}
