package app.zones.network

import app.session.SessionAuthenticator

private class WriteIntLambda(
    private val source: SessionAuthenticator,
    private val value: Int,
) {

    suspend operator fun invoke() {
        val prefs = source.mutex.value
        val editor = prefs.edit()
        // Same prefs and key that ReadIntLambda reads from.
        editor.putInt(source.activeGroup, value)
        editor.apply()
    }
}
