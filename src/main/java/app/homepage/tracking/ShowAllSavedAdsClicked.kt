package app.homepage.tracking

import app.item.AnalyticsEvent

/** The show-all button of the home page's saved ads was clicked. */
data object ShowAllSavedAdsClicked : AnalyticsEvent("Homepage", "Clicked", "Show all - saved ads")
