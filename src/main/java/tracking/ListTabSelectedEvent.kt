package tracking

import app.item.DeeplinkEvent

/**
 * The list tab of the metro screen was opened.
 */
data object ListTabSelectedEvent : DeeplinkEvent
