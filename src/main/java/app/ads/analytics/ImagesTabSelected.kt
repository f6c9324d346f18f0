package app.ads.analytics

import app.item.DeeplinkEvent

/**
 * The images tab of the media of [adInfo] was selected.
 */
data class ImagesTabSelected(val adInfo: AdInfo) : DeeplinkEvent
