package contacttracking

import app.item.DeeplinkEvent

/** Tracked when the user opens a contact's messaging thread, with who wrote last in it. */
data class ContactDirectionEvent(val direction: ContactDirection) : DeeplinkEvent
