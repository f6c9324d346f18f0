package events

import app.item.AnalyticsEvent

/** A saved search of the home page's lists was removed, at [position] in its list. */
data class SearchRemovedEvent(val position: Int) : AnalyticsEvent("Search", "Removed", "Homepage - position $position")
