package app.ads.analytics

import app.item.AdInfoHolder

/** The user opened the map of the ad [adInfo] from [position] of its detail. */
data class AdViewMapClickedEvent(override val adInfo: AdInfo, val position: AdPosition?) : AdInfoHolder
