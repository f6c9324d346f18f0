package adevents

import app.item.DeeplinkEvent

/** An ad detail was shown, of the [category] and [typology] given, when the ad tells them. */
data class AdViewedEvent(val category: String?, val typology: String?) : DeeplinkEvent
