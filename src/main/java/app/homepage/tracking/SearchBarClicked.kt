package app.homepage.tracking

import app.item.AnalyticsEvent

/** The home page's search bar was clicked, to pick a locality to search in. */
data object SearchBarClicked : AnalyticsEvent("Homepage", "Clicked", "Search bar")
