package app.tracking.events

import app.item.AnalyticsEvent

/** The user confirmed the deletion of saved searches. */
data object DeleteAllSearchesEvent : AnalyticsEvent("Search", "Clicked", "Delete searches")
