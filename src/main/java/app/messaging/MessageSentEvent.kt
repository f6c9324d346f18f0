/*
 * Carries a sent message's listing, price, location, agency and thread details as a DeeplinkEvent;
 * visibility defaults to null and entryPoint to EntryPoint.Message.
 */
package app.messaging

import app.item.DeeplinkEvent
import user.tracking.EntryPoint

data class MessageSentEvent(
    val listingId: String,
    val contract: String?,
    val type: String?,
    val visibility: String? = null,
    val advertiser: String?,
    val price: String?,
    val country: String?,
    val region: String?,
    val province: String?,
    val city: String?,
    val macroZone: String?,
    val microZone: String?,
    val agencyId: String?,
    val threadId: String?,
    val entryPoint: EntryPoint = EntryPoint.Message
): DeeplinkEvent
