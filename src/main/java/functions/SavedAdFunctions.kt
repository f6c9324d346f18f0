package functions

import ad.data.model.AdResponse
import marker.AdMarker

/**
 * The steps of the list of the map of the saved ads: kind 6 keeps the ads that could be read (a
 * filter), kind 7 turns a marker of the map into the ad and status the list holds.
 */
class SavedAdFunctions<R>(private val kind: Int) : (Any?) -> R {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): R = when (kind) {
        6 -> (value != null) as R
        7 -> (value as AdMarker).let { AdResponse(it.ad, it.adStatus) } as R
        else -> throw IllegalArgumentException("Unknown step $kind")
    }
}
