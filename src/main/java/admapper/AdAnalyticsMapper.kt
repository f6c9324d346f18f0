package admapper

import it.mivenia.android.ad.domain.model.Ad

/** What the analytics of an ad report: the analytics values that the service sent with the ad. */
object AdAnalyticsMapper {

    @JvmStatic
    fun toAnalyticsData(ad: Ad): Map<String, Any?> =
        ad.extras?.entries?.associate { (key, value) -> key.toString() to value }.orEmpty()
}
