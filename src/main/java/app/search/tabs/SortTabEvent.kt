package app.search.tabs

import app.item.AnalyticsEvent

/** The user opened the sort orders from the chips of the search results. */
data object SortTabEvent : AnalyticsEvent("Search", "Clicked", "Order")
