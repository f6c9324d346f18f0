package app.ads.analytics

import app.item.DeeplinkEvent
import events.AdvertiserInfo
import user.tracking.EntryPoint

/** An ad detail was shown in full: how it was reached ([origin]), the ad, its advertiser and where from. */
data class ListingEvent(
    val origin: ListingOrigin,
    val ad: AdInfo,
    val advertiser: AdvertiserInfo,
    val entryPoint: EntryPoint?,
) : DeeplinkEvent {

    /** How the user reached the ad: by swiping from the one before, or by picking it. */
    enum class ListingOrigin {
        SWIPE,
        SELECT,
    }
}
