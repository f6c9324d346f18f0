/*
 * Describes a call contact as a ContactEvent tagged with countryKey. The contact type defaults to
 * CALL, and only countryKey and contactOrigin must be supplied.
 */
package events

import app.ads.analytics.AdInfo
import user.tracking.EntryPoint

data class PhoneContactRequestedEventV2(
    val countryKey: String,
    override val contactId: String? = null,
    override val contactEventType: AdDetailContract = AdDetailContract.CALL,
    override val adInfo: AdInfo? = null,
    override val advertiserInfo: AdvertiserInfo? = null,
    override val contactOrigin: ActionButtonsUiState,
    override val entryPoint: EntryPoint? = null
) : ContactEvent
