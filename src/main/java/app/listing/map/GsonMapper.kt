/*
 * Converts an input to an ad using the given Gson: kind 0 from an AdDetail, other kinds from a map
 * form, and null when no map form exists.
 */
package app.listing.map

import com.google.gson.Gson
import it.mivenia.android.model.entity.AdDetail
import app.ad2.AdManager

class GsonMapper(
    val gson: Gson,
    val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> with(AdManager) { (p1 as AdDetail).toAd(gson) }
            1 -> AdManager.asMap(p1)?.let { AdManager.buildAd(it, gson, false) }
            else -> AdManager.asMap(p1)?.let { AdManager.buildAd(it, gson, true) }
        }
    }
}
