package app.events

import app.item.DeeplinkEvent

/**
 * The picker of the currency was opened to change it.
 */
data object ChangeCurrencyEvent : DeeplinkEvent
