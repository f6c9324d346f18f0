package adlist

import it.mivenia.android.ad.domain.model.Ad
import user.tracking.EntryPoint

/** Told when an ad of a list is opened, or one of the sub ads of a grouped ad. */
interface AdClickListener {

    /** [ad], at [position] of the list when known, is opened from [entryPoint]. */
    fun onAdClick(ad: Ad, position: Int?, entryPoint: EntryPoint)

    /** [subAd], one unit of a grouped ad, is opened. */
    fun onSubAdClick(subAd: Ad)
}
