package app.contact

import events.AdvertiserInfo
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/**
 * A presenter that calls the advertiser of an ad or an agency on one of its phones.
 */
interface CallAdvertiserContract {

    /**
     * Calls [phone] now, or, when [isDeferred], once the user confirms; [keepContactData]
     * describes the agency when no ad is being contacted.
     */
    fun callAdvertiser(phone: Phone, isDeferred: Boolean, keepContactData: AdvertiserInfo?)
}
