/*
 * Stores value as an int under source.state in the lazily held preferences, which ReadIntLambda
 * reads back.
 */
package app.zones.network

import android.content.SharedPreferences
import app.session.SessionAuthenticator

private class WriteIntLambda(
    private val source: SessionAuthenticator,
    private val value: Int,
) {

    suspend operator fun invoke() {
        val prefs = (source.mutex as Lazy<*>).value as SharedPreferences
        val editor = prefs.edit()
        editor.putInt(source.state as String, value)
        editor.apply()
    }
}
