package contacttracking

import app.contact.PagedAd
import tracking.AdvertiserEvent
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint

/**
 * Tracks the contacts with the advertiser of an ad ([bind]), started from [entryPoint] or from the
 * link [deepLink]; [trackingParams] are the analytics services that the contacts are told to.
 */
class ContactTracker(@JvmField val trackingParams: Any?) {

    var entryPoint: EntryPoint? = null

    var deepLink: String? = null

    /** The ad whose advertiser is contacted. */
    var pagedAd: PagedAd? = null
        private set

    fun bind(pagedAd: PagedAd) {
        this.pagedAd = pagedAd
    }

    /** The message form to the advertiser was opened. */
    fun trackContactFormOpened() = AnalyticsManager.track(AdvertiserEvent)
}
