package app.search.tabs

import app.item.AnalyticsEvent

/** The user opened all the filters from the chips of the search results. */
data object AllFiltersTabEvent : AnalyticsEvent("Search", "Clicked", "All filters")
