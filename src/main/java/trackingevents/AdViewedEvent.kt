package trackingevents

import app.item.DeeplinkEvent
import contactinfo.ContactInfoData

/** The detail of an ad was shown: [ad] as tracked, with its [contactInfo]. */
data class AdViewedEvent(val ad: TrackingAd, val contactInfo: ContactInfoData) : DeeplinkEvent
