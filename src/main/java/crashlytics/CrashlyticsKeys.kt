package crashlytics

import Af.q_2
import android.content.Context
import android.util.Log
import logging.CustomKeyLogger
import u6.b_2
import y6.k_2

object CrashlyticsKeys : CustomKeyLogger {
	@JvmField
	var enabled: Boolean = false

	@JvmStatic
	fun setCustomKey(key: String?, value: String) {
		// Until enabled is set true, every key is dropped without being recorded.
		if (!this.enabled) {
			return
		}
		val core: k_2 = b_2.a().a.h
		try {
			(core.d.d as q_2).r(key, value)
		} catch (e: IllegalArgumentException) {
			val context: Context? = core.a
			if (context != null) {
				val flags: Int = context.applicationInfo.flags
				// 2 is ApplicationInfo.FLAG_DEBUGGABLE
				val isDebuggable = (flags and 2) != 0
				// A rejected key crashes only debuggable builds; other builds log it and carry on.
				if (isDebuggable) {
					throw e
				}
			}
			Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
		}
	}
}
