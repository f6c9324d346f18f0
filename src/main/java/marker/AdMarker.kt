package marker

import it.mivenia.android.ad.domain.model.Ad

/**
 * A saved ad as the map of the saved ads keeps it: the ad, its [position] in the list and its list
 * status bits ([adStatus]: 4 saved).
 */
class AdMarker(@JvmField val ad: Ad, @JvmField val position: Int, @JvmField var adStatus: Int)
