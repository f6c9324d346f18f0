package profile.webview

import app.logging.AppLogger
import events.AppEvent

/** The app events of the profile's web page: each one posted goes to analytics under its name. */
object ProfileEvents {

    fun post(event: AppEvent) {
        AppLogger.trackEvent("WebViewProfileViewModel", event.eventName)
    }
}
