/*
 * Reads one int from the preferences that source.mutex holds lazily.
 */
package app.zones.network

import android.content.SharedPreferences
import app.session.SessionAuthenticator

private class ReadIntLambda(
    private val source: SessionAuthenticator,
) {

    suspend operator fun invoke(): Int {
        val prefs = (source.mutex as Lazy<*>).value as SharedPreferences
        // The key is source.state, and an absent key reads as 0.
        return prefs.getInt(source.state as String, 0)
    }
}
