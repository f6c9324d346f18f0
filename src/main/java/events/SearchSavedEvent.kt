package events

import app.item.AnalyticsEvent

/** A search of the home page's lists was saved, at [position] in its list. */
data class SearchSavedEvent(val position: Int) : AnalyticsEvent("Search", "Saved", "Homepage - position $position")
