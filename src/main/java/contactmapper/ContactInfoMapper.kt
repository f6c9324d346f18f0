package contactmapper

import contactinfo.ContactInfoData
import it.mivenia.android.ad.domain.model.Ad

/** Builds the contact data of tracking events. */
object ContactInfoMapper {

    @JvmStatic
    fun fromAd(ad: Ad): ContactInfoData = ContactInfoData(ad.id.toString())
}
