package app.search.tabs

import app.item.DeeplinkEvent

/**
 * The push alert switch of a saved search was turned on or off.
 */
data object PushToggleEvent : DeeplinkEvent
