package contactintent

import app.contact.PagedAd
import contact.ContactArguments
import mapping.AdMapper
import user.tracking.EntryPoint

/**
 * Builds what the contact screens of an advertiser are opened with, by [kind]: 5 the arguments
 * of a contact about an ad of a list.
 */
class ContactIntentHandler(private val kind: Int) {

    /** The arguments of a contact about the ad of [pagedAd], started from [entryPoint]. */
    fun argumentsFor(pagedAd: PagedAd, entryPoint: EntryPoint?): ContactArguments {
        check(kind == 5) { "Unknown contact intent $kind" }
        val ad = pagedAd.ad
        val agency = ad.agency
        return ContactArguments(
            adId = ad.id,
            adInfo = AdMapper.toAdInfo(ad, null, pagedAd.adPosition, pagedAd.origin),
            advertiserName = agency?.name,
            agencyName = if (agency?.isAgency == true) agency.name else null,
            agencyId = agency?.idagenzia,
            agencyPhones = agency?.phones.orEmpty(),
            adPosition = pagedAd.adPosition,
            origin = pagedAd.origin,
            entryPoint = entryPoint,
        )
    }
}
