package admapping

import ad.data.model.AdResponse
import it.mivenia.android.ad.domain.model.Ad

/** Makes the entry that an ad is found again by: the ad with its status flags. */
object AdReferenceMapper {

    @JvmStatic
    fun toReference(ad: Ad, flags: Int): AdResponse = AdResponse(ad, flags)
}
