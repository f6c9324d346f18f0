package app.ads.analytics

import app.item.DeeplinkEvent

/**
 * The virtual show tab of the media of [adInfo] was selected.
 */
data class VirtualShowTabSelected(val adInfo: AdInfo) : DeeplinkEvent
