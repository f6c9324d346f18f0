package tracker

import app.item.AnalyticsEvent

/** Something the user saw or did on the search results ([action]), on the screen named by [label]. */
class SearchResultsScreenEvent(action: String, label: String?) : AnalyticsEvent("Search Results", action, label)
