package data

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The settings of [application] under its [config], such as the debug overrides of its URLs. */
class AppSettings(@JvmField val config: Any?, private val application: Application) {

    fun preferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
}
