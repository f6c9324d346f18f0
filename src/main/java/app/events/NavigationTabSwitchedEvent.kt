/*
 * Analytics event for tab switches, labelled like "from - Home - to - Search".
 */
package app.events

import app.item.AnalyticsEvent

data class NavigationTabSwitchedEvent(val from: String, val to: String) : AnalyticsEvent("Navigation", "Switch", String.format("from - %s - to - %s", from, to))
