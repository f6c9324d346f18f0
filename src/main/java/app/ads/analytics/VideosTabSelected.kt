package app.ads.analytics

import app.item.DeeplinkEvent

/**
 * The videos tab of the media of [adInfo] was selected.
 */
data class VideosTabSelected(val adInfo: AdInfo) : DeeplinkEvent
