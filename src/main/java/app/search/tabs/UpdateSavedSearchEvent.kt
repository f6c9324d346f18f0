package app.search.tabs

import app.item.AnalyticsEvent

/** The user updated the saved search with the filters of the results. */
data object UpdateSavedSearchEvent : AnalyticsEvent("Search", "Clicked", "Update saved search")
