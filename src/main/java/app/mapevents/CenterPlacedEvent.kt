package app.mapevents

import app.item.DeeplinkEvent

/**
 * The user placed the center of the search area on the map.
 */
data object CenterPlacedEvent : DeeplinkEvent
