package app.tracking.events

import app.item.AnalyticsEvent

/** The user sent the contact form to an advertiser. */
data object ContactRequestSentEvent : AnalyticsEvent("Contact", "Sent", "Contact request")
