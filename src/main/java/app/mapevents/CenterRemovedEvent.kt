package app.mapevents

import app.item.DeeplinkEvent

/**
 * The user removed the center of the search area from the map.
 */
data object CenterRemovedEvent : DeeplinkEvent
