/*
 * On a sub-ad click, copies the parent's info, id, details and tracking type onto the sub-ad and
 * opens it through the map fragment. Nothing happens when there is no parent ad.
 */
package ad.detail.presenter2

import ad.map.ui.AdDetailMapFragment
import it.mivenia.android.ad.domain.model.Ad
import user.tracking.EntryPoint

class SubAdActionHandler(
    private val ad: Ad?,
    private val tracker: AdDetailMapFragment
) : SubAdListener {

    override fun onSubAdClicked(subAd: Ad) {
        val ad = ad ?: return
        subAd.markAsSubAd()
        subAd.setParentInfo(ad.info)
        subAd.setParentId(ad.id)
        subAd.setParentDetails(ad.details)
        (subAd.trackingParams as? MutableMap<String, Any?>)?.put("rty", ad.trackingType)
        tracker.openAdDetail(subAd, null, EntryPoint.AdDetail)
    }
}
