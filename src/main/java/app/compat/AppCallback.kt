package app.compat

import android.content.Context
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import sdk.FacebookContext

/**
 * The end of a connection to the install referrer service: kind 5 reads the referrer from the
 * connected client (null when the connection failed), stores it in the app events' preferences
 * with "is_referrer_updated", and closes the connection.
 */
class AppCallback(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(client: Any?): Any? {
        when (kind) {
            5 -> {
                val referrerClient = client as InstallReferrerClient? ?: return null
                try {
                    val referrer = referrerClient.installReferrer.installReferrer
                    FacebookContext.getApplicationContext()
                        .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                        .edit()
                        .putString("install_referrer", referrer)
                        .putBoolean("is_referrer_updated", true)
                        .apply()
                } catch (e: Exception) {
                    Log.w("InstallReferrer", "Cannot read the install referrer", e)
                } finally {
                    referrerClient.endConnection()
                }
                return Unit
            }
            else -> throw IllegalArgumentException("No callback of kind $kind")
        }
    }
}
