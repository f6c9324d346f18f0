package trackingevents

import app.item.DeeplinkEvent

/** The user scrolled an ad detail down to [percentage]: the [sections] seen at that depth. */
data class AdScrollEvent(val ad: TrackingAd, val percentage: String, val sections: List<String>) : DeeplinkEvent
