package app.search.tabs

import app.item.AnalyticsEvent

/** The user tapped the location of the search, above its results. */
data object LocationClickedEvent : AnalyticsEvent("Search", "Clicked", "Location")
