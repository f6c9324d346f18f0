package tracking

import app.item.DeeplinkEvent

/**
 * The user unblocked the other side of a message thread.
 */
data object UnblockUserEvent : DeeplinkEvent
