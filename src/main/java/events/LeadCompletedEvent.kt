/*
 * Records a completed lead contact with its sender details and whether the default message was
 * used. As a ContactEvent it defaults to MAIL and leaves the ids, ad and advertiser unset.
 */
package events

import app.ads.analytics.AdInfo
import user.tracking.EntryPoint

data class LeadCompletedEvent(
    val senderInfo: SenderInfo,
    val isDefaultMessage: Boolean,
    override val contactId: String? = null,
    override val contactEventType: AdDetailContract = AdDetailContract.MAIL,
    override val contactOrigin: ActionButtonsUiState,
    override val adInfo: AdInfo? = null,
    override val advertiserInfo: AdvertiserInfo? = null,
    override val entryPoint: EntryPoint? = null
) : ContactEvent
