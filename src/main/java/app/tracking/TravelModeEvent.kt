package app.tracking

import app.item.DeeplinkEvent

/**
 * The user picked the [mode] of the search area on the around-position map.
 */
data class TravelModeEvent(val mode: TravelModeType) : DeeplinkEvent
