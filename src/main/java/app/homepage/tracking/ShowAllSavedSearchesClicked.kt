package app.homepage.tracking

import app.item.AnalyticsEvent

/** The show-all button of the home page's saved searches was clicked. */
data object ShowAllSavedSearchesClicked : AnalyticsEvent("Homepage", "Clicked", "Show all - saved searches")
