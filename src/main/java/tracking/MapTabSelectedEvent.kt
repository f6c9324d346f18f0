package tracking

import app.item.DeeplinkEvent

/**
 * The map tab of the metro screen was opened.
 */
data object MapTabSelectedEvent : DeeplinkEvent
