package callbacks

import app.listing.map.SavedAdsMapViewModel
import it.mivenia.android.ad.domain.model.Ad
import marker.AdMarker

/**
 * The steps of [owner], the view model of the map of the saved ads: kind 6 makes the marker of a
 * saved ad, at the next position of the list, and keeps it under the ad's id.
 */
class ViewModelFunctions(private val owner: SavedAdsMapViewModel, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        check(kind == 6) { "Unknown step $kind" }
        val ad = value as Ad
        val marker = AdMarker(ad, owner.adCache.size, 4)
        owner.adCache[ad.id.toString()] = marker
        return marker
    }
}
