package app.ads.analytics

import app.item.DeeplinkEvent

/**
 * The user moved to an ad: [name] is the ad's id (none, nothing is logged) and [value] its
 * tracking type, recorded together as the "id" and "rty" of a navigation breadcrumb.
 */
data class NavigationEvent(val name: String?, val value: String) : DeeplinkEvent
