/*
 * On each consent change the SDK reports, the wrapper re-applies the user's vendor choices.
 */
package app.consent

import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener

class ConsentChangeListener(
    val wrapper: DidomiWrapper
) : EventListener() {
    override fun consentChanged(event: ConsentChangedEvent) {
        wrapper.syncVendors()
    }
}
