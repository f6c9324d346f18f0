package features

import it.mivenia.android.ad.domain.model.Ad
import user.tracking.EntryPoint

/** Opens the detail of another ad from an ad detail. */
interface AdNavigator {

    /** Opens [ad], found on page [pageNumber] of its list, from [entryPoint]. */
    fun openAd(ad: Ad, pageNumber: Int?, entryPoint: EntryPoint)

    /** Opens a unit of the project shown. */
    fun openSubAd(subAd: Ad)
}
