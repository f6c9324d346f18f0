package app.search.tabs

import app.item.DeeplinkEvent

/**
 * The e-mail alert switch of a saved search was turned on or off.
 */
data object EmailToggleEvent : DeeplinkEvent
