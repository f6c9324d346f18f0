/*
 * Analytics event for a started deeplink, passing type, "Deep Linking" and null.
 */
package app.events

import app.item.AnalyticsEvent

data class DeeplinkStartedEvent(val type: String) : AnalyticsEvent(type, "Deep Linking", null)
