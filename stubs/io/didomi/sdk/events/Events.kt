// Stand-in for the Didomi consent SDK's events (io.didomi.sdk.events), which no registry here
// serves: what the consent stand-in tells its listeners.
package io.didomi.sdk.events

/** The user's consent changed. */
class ConsentChangedEvent

/** The consent notice was closed. */
class HideNoticeEvent

/** The SDK could not be initialized, for the reason in [errorMessage]. */
class ErrorEvent(val errorMessage: String)

/**
 * Receives the consent SDK's events; a listener overrides the ones it handles and the others
 * pass without effect.
 */
open class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) = Unit

    open fun hideNotice(event: HideNoticeEvent) = Unit

    open fun error(event: ErrorEvent) = Unit
}
