package app.homepage.tracking

import app.item.AnalyticsEvent

/** A marked ad (status bit 2) of the home page's lists was opened, at [position] in its list. */
data class MarkedAdClicked(val position: Int) : AnalyticsEvent("Homepage", "Clicked", "Marked ad - position $position")
