/*
 * Carries the optional ad, status, image position and entry point for a note result.
 */
package ad.detail.presenter2

import it.mivenia.android.ad.domain.model.Ad
import user.tracking.EntryPoint

data class AdDetailNoteResultInput(
    val ad: Ad?,
    val adStatus: Int?,
    val adImagePosition: Int?,
    val entryPoint: EntryPoint?
)
