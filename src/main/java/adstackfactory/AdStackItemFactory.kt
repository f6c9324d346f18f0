package adstackfactory

import ad.data.model.AdResponse
import it.mivenia.android.ad.domain.model.Ad

/** Makes the entry of an ad to go back to: the ad with its status. */
object AdStackItemFactory {

    @JvmStatic
    fun create(ad: Ad, status: Int): AdResponse = AdResponse(ad, status)
}
