package listing

import app.utils.CommonUtils
import events.AdvertiserInfo
import it.mivenia.android.ad.domain.model.Ad

/** Where an ad stands among the listings: who advertises it, as the tracking events report it. */
object ListingPosition {

    @JvmStatic
    fun from(ad: Ad): AdvertiserInfo = CommonUtils.toAdvertiserInfo(ad)
}
