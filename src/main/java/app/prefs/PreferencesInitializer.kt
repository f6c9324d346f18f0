package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.map.search2.DelegatingHelper

/**
 * Opens the shared preferences that [helper] reads, on first use; [kind] 0 opens the app's default
 * preferences of the context that the helper was built with.
 */
class PreferencesInitializer(private val helper: DelegatingHelper, private val kind: Int) : () -> SharedPreferences {

    override fun invoke(): SharedPreferences = when (kind) {
        0 -> PreferenceManager.getDefaultSharedPreferences(helper.first as Context)
        else -> throw IllegalArgumentException("Unknown preferences kind $kind")
    }
}
