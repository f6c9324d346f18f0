/*
 * Removes every entry from the source's preferences in one editor, written back with apply().
 */
package app.zones.network

import app.session.SessionAuthenticator

private class ClearPrefsLambda(
    private val source: SessionAuthenticator,
) {

    suspend operator fun invoke() {
        val editor = SessionAuthenticator.getPreferences(source).edit()
        editor.clear()
        editor.apply()
    }
}
