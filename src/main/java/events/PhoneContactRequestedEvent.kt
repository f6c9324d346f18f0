/*
 * Builds a Detail/Clicked analytics event for a phone contact request. It works out the type and
 * label from the advertiser's phones once, at construction.
 */
package events

import app.ads.analytics.AdInfo
import app.item.AnalyticsEvent
import app.item.EntryPointEvent
import user.tracking.EntryPoint

data class PhoneContactRequestedEvent(
    val adInfo: AdInfo,
    val advertiserInfo: AdvertiserInfo,
    val countryKey: String,
    override val entryPoint: EntryPoint?
) : AnalyticsEvent(
    category = "Detail",
    action = "Clicked",
    type = run {
        /**
         * A single phone of type "virtuale" is enough for the smart label. For example, countryKey
         * "it" with one such phone gives "phonecontact_smart_it".
         */
        val callLabel = if (advertiserInfo.phones.any { it.type == "virtuale" }) {
            "phonecontact_smart"
        } else {
            "phonecontact_nonsmart"
        }

        callLabel + "_" + countryKey
    },
    label = run {
        // Numbers are joined with semicolons, so numbers A and B give "Call-A;B". With no phones
        // the label is just "Call-".
        String.format(
            "Call-%s",
            advertiserInfo.phones.joinToString(";") { it.number }
        )
    }
), EntryPointEvent
