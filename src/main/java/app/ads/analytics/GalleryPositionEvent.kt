package app.ads.analytics

import app.item.DeeplinkEvent

/**
 * The gallery of [adInfo] was opened on the photo at the one-based [position].
 */
data class GalleryPositionEvent(val adInfo: AdInfo, val position: Int) : DeeplinkEvent
