package events

import app.ads.analytics.AdInfo
import app.item.DeeplinkEvent
import user.tracking.EntryPoint

/** A tracked contact with an advertiser: how and from where it was made, on which ad; the analytics track it. */
interface ContactEvent : DeeplinkEvent {
    val contactId: String?
    val contactEventType: AdDetailContract
    val contactOrigin: ActionButtonsUiState
    val adInfo: AdInfo?
    val advertiserInfo: AdvertiserInfo?
    val entryPoint: EntryPoint?
}
