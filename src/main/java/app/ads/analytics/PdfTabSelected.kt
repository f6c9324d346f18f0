package app.ads.analytics

import app.item.DeeplinkEvent

/**
 * The PDF tab of the media of [adInfo] was selected.
 */
data class PdfTabSelected(val adInfo: AdInfo) : DeeplinkEvent
