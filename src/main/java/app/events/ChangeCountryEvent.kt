package app.events

import app.item.DeeplinkEvent

/**
 * The picker of the country was opened to change it.
 */
data object ChangeCountryEvent : DeeplinkEvent
