package mappers

import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.DomainSettings
import it.mivenia.android.model.entity.AdDetail

/**
 * Reads the ads kept in the ad-detail table.
 */
object AdDetailMapper {

    /**
     * The ad stored in [adDetail]'s properties JSON, read with the parser of [settings].
     */
    @JvmStatic
    fun map(adDetail: AdDetail, settings: DomainSettings): Ad =
        settings.gson.fromJson(adDetail.properties, Ad::class.java)

    /** The same as [map], as the stored ads' repository hands its [options] (the [DomainSettings]). */
    @JvmStatic
    fun toModel(adDetail: AdDetail, options: Any?): Ad = map(adDetail, options as DomainSettings)
}
