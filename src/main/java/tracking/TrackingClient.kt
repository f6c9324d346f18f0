package tracking

import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/** Records what the user does with the contacts of an ad. */
interface TrackingClient {

    fun trackPhoneClick(phone: Phone, isCall: Boolean)
}
