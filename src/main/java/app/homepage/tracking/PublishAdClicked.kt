package app.homepage.tracking

import app.item.AnalyticsEvent

/** The home page's card to publish an ad was clicked. */
data object PublishAdClicked : AnalyticsEvent("Homepage", "Clicked", "Publish ad")
