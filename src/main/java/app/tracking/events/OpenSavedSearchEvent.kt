package app.tracking.events

import app.item.AnalyticsEvent

/** The user opened one of their saved searches from the searches list. */
data object OpenSavedSearchEvent : AnalyticsEvent("Search", "Clicked", "Open saved search")
