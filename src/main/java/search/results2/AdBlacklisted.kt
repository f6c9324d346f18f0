/*
 * Restore request holding an ad, its position and old status, and snackbar string resources.
 */
package search.results2

import ad.data.model.AdResponse

internal data class AdBlacklisted(
    val messageRes: Int = 2131951763,
    val actionRes: Int = 2131952715,
    val adResponse: AdResponse,
    val adPosition: Int,
    val oldStatus: Int
) : RestoreRequest
