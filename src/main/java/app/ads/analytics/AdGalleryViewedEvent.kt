package app.ads.analytics

import events.AdvertiserInfo
import user.tracking.EntryPoint

/** The user browsed the gallery of an ad of the list of the search results. */
data class AdGalleryViewedEvent(
    override val adInfo: AdInfo,
    override val advertiserInfo: AdvertiserInfo,
) : AdInfoListingEvent {

    override val entryPoint: EntryPoint
        get() = EntryPoint.SearchResultsList
}
