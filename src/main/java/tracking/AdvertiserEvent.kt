package tracking

import app.item.DeeplinkEvent

/**
 * The message form to an advertiser was opened.
 */
data object AdvertiserEvent : DeeplinkEvent
