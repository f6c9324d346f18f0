package app.zones.network

import app.session.SessionAuthenticator

private class ReadIntLambda(
    private val source: SessionAuthenticator,
) {

    suspend operator fun invoke(): Int {
        val prefs = source.mutex.value
        // Returns 0 when nothing is stored under activeGroup.
        return prefs.getInt(source.activeGroup, 0)
    }
}
