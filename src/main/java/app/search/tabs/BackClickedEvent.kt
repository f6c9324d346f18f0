package app.search.tabs

import analytics.Screen
import app.item.AnalyticsEvent

/** The user left the search results, shown as [screen], with the back button. */
data class BackClickedEvent(val screen: Screen) : AnalyticsEvent("Search", "Back", screen.label)
