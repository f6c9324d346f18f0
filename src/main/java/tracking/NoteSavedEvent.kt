package tracking

import analytics.EventSource
import app.ads.analytics.AdInfo
import app.ads.analytics.OpeningPoint
import app.item.DeeplinkEvent

/** The user saved a note on an ad, from [source], at [position] of the list it came from. */
data class NoteSavedEvent(
    val position: OpeningPoint?,
    val ad: AdInfo,
    val analytics: Map<String, Any?>,
    val source: EventSource,
) : DeeplinkEvent
