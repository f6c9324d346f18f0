package app.events

import app.item.DeeplinkEvent

/**
 * The picker of the unit of measure was opened to change it.
 */
data object ChangeMeasureUnitEvent : DeeplinkEvent
