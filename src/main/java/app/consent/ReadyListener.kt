/*
 * Runs the callback when the consent notice is hidden, after first unregistering itself from the
 * wrapper's SDK. In mode 0 an SDK error is logged and ends the wait in the same way. In other
 * modes an error goes only to the base listener, and the listener keeps waiting.
 */
package app.consent

import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import app.logging.AppLogger

class ReadyListener(
    val wrapper: DidomiWrapper,
    val callback: Function0<*>,
    val mode: Int
) : EventListener() {
    override fun error(event: ErrorEvent) {
        when (mode) {
            0 -> {
                super.error(event)
                AppLogger.logError(
                    "DidomiWrapper",
                    "Error getting Didomi ready",
                    Exception(event.errorMessage)
                )
                // Unregistering before the callback keeps later SDK events from invoking it again.
                wrapper.sdk.removeEventListener(this)
                callback.invoke()
            }
            else -> {
                super.error(event)
            }
        }
    }

    override fun hideNotice(event: HideNoticeEvent) {
        when (mode) {
            0 -> {
                super.hideNotice(event)
                wrapper.sdk.removeEventListener(this)
                callback.invoke()
            }
            else -> {
                super.hideNotice(event)
                wrapper.sdk.removeEventListener(this)
                callback.invoke()
            }
        }
    }
}
