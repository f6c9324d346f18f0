package tracking

import app.item.DeeplinkEvent

/**
 * A search was started from the metro map.
 */
data object MapSearchEvent : DeeplinkEvent
