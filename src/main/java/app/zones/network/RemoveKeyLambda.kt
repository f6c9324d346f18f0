/*
 * Deletes the one entry under key from the source's preferences; an absent key changes nothing.
 */
package app.zones.network

import app.session.SessionAuthenticator

private class RemoveKeyLambda(
    private val source: SessionAuthenticator,
    private val key: String,
) {

    suspend operator fun invoke() {
        val editor = SessionAuthenticator.getPreferences(source).edit()
        editor.remove(key)
        editor.apply()
    }
}
