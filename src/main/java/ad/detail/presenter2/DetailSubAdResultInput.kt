/*
 * Carries the sub-ad, its optional status and the entry point.
 */
package ad.detail.presenter2

import it.mivenia.android.ad.domain.model.Ad
import user.tracking.EntryPoint

data class DetailSubAdResultInput(
    val ad: Ad,
    val adStatus: Int?,
    val entryPoint: EntryPoint
)
