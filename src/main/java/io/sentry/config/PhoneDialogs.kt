package io.sentry.config

import android.app.Activity
import android.content.Intent
import app.contact.PagedAd
import events.AdvertiserInfo
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity
import user.tracking.EntryPoint

/**
 * Opens the sheet that lists an advertiser's phone numbers to call.
 */
object PhoneDialogs {

    /**
     * Starts CallAgencyActivity over [activity] with the phones and whatever is known of the ad,
     * the agency and the entry point; the sheet reads them back under the same keys. In
     * [defaults], bit 2 drops [ad], bit 4 [entryPoint], bit 8 [agencyId] and bit 16
     * [advertiserInfo], whatever was passed in. For example, 24 keeps only the phones, the ad and
     * the entry point.
     */
    @JvmStatic
    fun show(
        activity: Activity,
        phones: ArrayList<Phone>?,
        ad: PagedAd?,
        entryPoint: EntryPoint?,
        agencyId: String?,
        advertiserInfo: AdvertiserInfo?,
        defaults: Int,
    ) {
        val intent = Intent(activity, CallAgencyActivity::class.java)
            .putParcelableArrayListExtra("CallAgencyActivity.EXTRA_PHONE_LIST", phones)
            .putExtra("CallAgencyActivity.EXTRA_AD", if ((defaults and 2) != 0) null else ad)
            .putExtra("CallAgencyActivity.ENTRY_POINT", if ((defaults and 4) != 0) null else entryPoint as android.os.Parcelable?)
            .putExtra("CallAgencyActivity.EXTRA_AGENCY_ID", if ((defaults and 8) != 0) null else agencyId)
            .putExtra("CallAgencyActivity.EXTRA_ADVERTISER_INFO", if ((defaults and 16) != 0) null else advertiserInfo)
        activity.startActivity(intent)
    }
}
