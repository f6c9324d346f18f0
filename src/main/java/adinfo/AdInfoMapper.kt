package adinfo

import app.ads.analytics.AdInfo
import it.mivenia.android.ad.domain.model.Ad
import mapping.AdMapper

/** Describes an ad for the analytics events. */
object AdInfoMapper {

    @JvmStatic
    fun map(ad: Ad): AdInfo = AdMapper.toAdInfo(ad)
}
