/*
 * Casts the holder's primary to AdRepository, calls editAd with the stored string and map, and
 * returns the result of i() on that call.
 */
package app.sync2

import O7.i
import ad.AdRepository
import app.support2.SharedHelper

class FetchWithParamsCoroutine(
    private val holder: SharedHelper,
    private val first: String,
    private val second: Map<String, String>
) {

    suspend operator fun invoke() =
        (holder.primary as AdRepository).editAd(first, second).i()
}
