package app.homepage.tracking

import app.item.AnalyticsEvent

/** A highlighted ad of the home page's lists was opened, at [position] in its list. */
data class HighlightedAdClicked(val position: Int) :
    AnalyticsEvent("Homepage", "Clicked", "Highlighted ad - position $position")
