package app.helpers

import java.io.Serializable

/** The app and the user an event was logged for: its access token, if any, and the app's id. */
data class EventKey(val accessToken: String?, val applicationId: String) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
