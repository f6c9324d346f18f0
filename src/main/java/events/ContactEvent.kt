package events

import app.ads.analytics.AdInfo
import user.tracking.EntryPoint

/** A tracked contact with an advertiser: how and from where it was made, on which ad. */
interface ContactEvent {
    val contactId: String?
    val contactEventType: AdDetailContract
    val contactOrigin: ActionButtonsUiState
    val adInfo: AdInfo?
    val advertiserInfo: AdvertiserInfo?
    val entryPoint: EntryPoint?
}
