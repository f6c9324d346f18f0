/*
 * Forwards custom key/value pairs to Firebase Crashlytics only while enabled is set. A null key
 * becomes an IllegalArgumentException, which is rethrown in debuggable builds and otherwise logged
 * and dropped.
 */
package crashlytics

import android.content.pm.ApplicationInfo
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import android.util.Log
import logging.CustomKeyLogger

object CrashlyticsKeys : CustomKeyLogger {
	@JvmField
	var enabled: Boolean = false

	@JvmStatic
	fun setCustomKey(key: String?, value: String) {
		if (!this.enabled) {
			return
		}
		try {
			FirebaseCrashlytics.getInstance().setCustomKey(key ?: throw IllegalArgumentException("Custom attribute key must not be null."), value)
		} catch (e: IllegalArgumentException) {
			val context: Context? = FirebaseApp.getInstance().applicationContext
			if (context != null) {
				val flags: Int = context.applicationInfo.flags
				// Tests the debuggable bit of the manifest flags mask; any nonzero result means a
				// debug build.
				val isDebuggable = (flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
				if (isDebuggable) {
					throw e
				}
			}
			Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
		}
	}
}
