package app.tracking.events

import app.item.AnalyticsEvent

/** The user sent the form of a visit request. */
data object VisitRequestSentEvent : AnalyticsEvent("Contact", "Sent", "Visit request")
