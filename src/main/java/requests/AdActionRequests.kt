package requests

import ad.data.model.AdResponse
import it.mivenia.android.ad.domain.model.Ad

/**
 * The request of a user action on [ad] (saving or hiding it, by the [status] bit it sets), with
 * the user's [note]. [defaults] marks, bit by bit from the fourth, the values of the response that
 * keep their default: bits 8, 16 and 32 the published status, the pending transaction and the
 * expiry date, which an action request never sets.
 */
@Suppress("UNUSED_PARAMETER")
fun AdActionRequest(ad: Ad, status: Int, note: String?, defaults: Int): AdResponse = AdResponse(ad, status, note)

/** Builds the entries that the ad detail's back stack holds. */
object AdActionRequests {

    /** The entry of [ad] with the given [status], as the ad detail returns to it. */
    @JvmStatic
    fun create(ad: Ad, status: Int): AdResponse = AdResponse(ad, status)
}
