package app.homepage.tracking

import app.item.AnalyticsEvent

/** The show-all button of the home page's recent ads was clicked. */
data object ShowAllRecentAdsClicked : AnalyticsEvent("Homepage", "Clicked", "Show all - recent ads")
