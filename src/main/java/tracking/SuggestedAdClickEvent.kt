package tracking

import app.item.DeeplinkEvent

/** The user opened one of the ads suggested after contacting an advertiser. */
object SuggestedAdClickEvent : DeeplinkEvent
