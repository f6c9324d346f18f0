package app.ads.analytics

import app.item.DeeplinkEvent

/**
 * The virtual tour tab of the media of [adInfo] was selected.
 */
data class VirtualTourTabSelected(val adInfo: AdInfo) : DeeplinkEvent
