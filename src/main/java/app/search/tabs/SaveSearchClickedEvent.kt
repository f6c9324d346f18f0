package app.search.tabs

import app.item.AnalyticsEvent

/** The user tapped the button that saves the search of the results. */
data object SaveSearchClickedEvent : AnalyticsEvent("Search", "Clicked", "Save search")
