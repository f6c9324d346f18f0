package app.ads.analytics

import app.item.DeeplinkEvent

/**
 * A listing was shared; [applicationName] is the label of the app the user picked as the target.
 */
data class ContentEvent(val applicationName: String) : DeeplinkEvent
