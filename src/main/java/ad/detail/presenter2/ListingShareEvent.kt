package ad.detail.presenter2

import app.ads.analytics.AdInfo
import app.item.DeeplinkEvent
import events.AdvertiserInfo

/** The user shared the ad [ad], advertised by [advertiser]. */
data class ListingShareEvent(val ad: AdInfo, val advertiser: AdvertiserInfo) : DeeplinkEvent
