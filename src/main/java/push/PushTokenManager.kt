package push

import P2.WorkHelper
import Ij.ResultEmitter
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.auth.ui.ActionBarHelper
import app.logging.AppLogger
import app.login.UserManager
import devicetoken.DeviceTokenResponse
import devicetoken.updateDeviceTokenRepositoryTask
import it.mivenia.android.push.data.DeleteTokenWorker

/**
 * Gets the device's push token to the backend: a new token is stored and sent to the auth
 * service, and it travels with the next sync of the user's searches, so a new token also asks for
 * that sync. At a logout the token is removed from the backend ([removeToken]).
 */
class PushTokenManager(val context: Context) {

    /** The kind of the tokens that it hands on (common.DeviceTokens'): Firebase Cloud Messaging ones. */
    val tokenType: String
        get() = "fcm"

    /** Stores [token] and sends it to the auth service, unless it is the one sent last; then asks for a sync. */
    fun sendToken(token: String) {
        AppLogger.debug("PushTokenManager", "New push token, %d characters", token.length)
        repository(context).updateDeviceTokenRepositoryTask(token).run(object : ResultEmitter.Subscriber<DeviceTokenResponse> {
            override fun dispatchSuccess(value: DeviceTokenResponse) {
                AppLogger.debug("PushTokenManager", "Push token sent")
            }

            override fun dispatchError(error: Throwable) {
                AppLogger.logThrowable("PushTokenManager", error)
            }
        })
        UserManager(context).scheduleSync()
    }

    /** Asks for the removal of the device's token from the backend, which [DeleteTokenWorker] runs once nobody is signed in. */
    fun removeToken() {
        WorkManager.getInstance(context)
            .enqueueUniqueWork("delete_token", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(DeleteTokenWorker::class.java))
    }

    companion object {

        /** The device token repository on the auth service, keeping the token last sent in the preferences of [context]. */
        @JvmStatic
        fun repository(context: Context): WorkHelper =
            WorkHelper(WorkHelper.Api(ActionBarHelper.createAuthApi()), WorkHelper.TokenStore(context.applicationContext))
    }
}
