package app.search.tabs

import app.item.AnalyticsEvent

/** The user tapped the button that edits the saved search of the results. */
data object EditSearchClickedEvent : AnalyticsEvent("Search", "Clicked", "Edit search")
