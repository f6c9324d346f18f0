package searchevents

import app.item.DeeplinkEvent

/** A saved search whose status asks for attention (status 4) was opened from the saved searches. */
data object SearchStatusEvent : DeeplinkEvent
