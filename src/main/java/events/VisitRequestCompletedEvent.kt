/*
 * Records a completed visit request as a ContactEvent with sender and visit details. Unlike the
 * lead event, contactOrigin also has a default, AD, and the contact type defaults to VISIT.
 */
package events

import app.ads.analytics.AdInfo
import user.tracking.EntryPoint

data class VisitRequestCompletedEvent(
    val senderInfo: SenderInfo,
    val visitRequestInfo: VisitRequestInfo,
    val isDefaultMessage: Boolean,
    override val contactId: String? = null,
    override val contactEventType: AdDetailContract = AdDetailContract.VISIT,
    override val contactOrigin: ActionButtonsUiState = ActionButtonsUiState.AD,
    override val adInfo: AdInfo? = null,
    override val advertiserInfo: AdvertiserInfo? = null,
    override val entryPoint: EntryPoint? = null
) : ContactEvent
