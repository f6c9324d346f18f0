package app.events

import app.item.DeeplinkEvent

/**
 * A search was opened from the main screen; [isLoggedIn] tells whether a user was signed in.
 */
data class AnalyticsEvent(val isLoggedIn: Boolean) : DeeplinkEvent
