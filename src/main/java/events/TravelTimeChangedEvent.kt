package events

import app.item.AnalyticsEvent

/** The user changed the travel time of the area drawn around a point to [value] minutes. */
data class TravelTimeChangedEvent(val value: Any?) : AnalyticsEvent("Draw area", "Travel time", value?.toString())
