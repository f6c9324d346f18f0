package app.item

import app.ads.analytics.AdInfo

/** An analytics event about one ad, described by its [AdInfo]. */
interface AdInfoHolder : DeeplinkEvent {

    val adInfo: AdInfo
}
