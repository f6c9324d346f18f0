/*
 * Event carrying a deeplink's type and its resolved URL.
 */
package app.events

import app.item.DeeplinkEvent

data class DeeplinkResolvedEvent(val type: String, val url: String) : DeeplinkEvent
